package com.draladex.app.panic.notification;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

/**
 * Shows or hides the "A panic alert is ongoing" notification from a job, which Android lets run while the app is
 * in the background: the job hands the work to {@link PanicOngoingNotificationIntentService}.
 */
public class PanicOngoingNotificationJobIntentService extends JobIntentService {

    /** Apart from the ids of ApplicationBackgroundJobId. */
    private static final int JOB_ID = 671;

    private static final String PREFIX = PanicOngoingNotificationJobIntentService.class.getName() + ".";
    private static final String EXTRA_WAIT_FOR_NETWORK_AVAILABLE = PREFIX + "EXTRA_WAIT_FOR_NETWORK_AVAILABLE";
    private static final String EXTRA_FORCE_VALUE = PREFIX + "EXTRA_FORCE_VALUE";
    private static final String EXTRA_SELF_LOCATION = PREFIX + "EXTRA_SELF_LOCATION";

    public static void showHideNotification(Context context, boolean waitForNetworkAvailable, @Nullable Boolean forceValue,
                                            @Nullable Location selfLocation) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_WAIT_FOR_NETWORK_AVAILABLE, waitForNetworkAvailable);
        if (forceValue != null) {
            intent.putExtra(EXTRA_FORCE_VALUE, forceValue);
        }
        intent.putExtra(EXTRA_SELF_LOCATION, selfLocation);
        enqueueWork(context, PanicOngoingNotificationJobIntentService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Boolean forceValue = intent.hasExtra(EXTRA_FORCE_VALUE) ? intent.getBooleanExtra(EXTRA_FORCE_VALUE, false) : null;
        PanicOngoingNotificationIntentService.showHideNotification(this,
                intent.getBooleanExtra(EXTRA_WAIT_FOR_NETWORK_AVAILABLE, false), forceValue,
                (Location) intent.getParcelableExtra(EXTRA_SELF_LOCATION));
    }
}

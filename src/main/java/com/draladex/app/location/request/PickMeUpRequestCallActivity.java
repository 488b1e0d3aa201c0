/*
 * Shows a pick-me-up request from another profile as a dialog and sends the user on to the map or
 * to a new message thread. For ACTION_DIALOG, onCreate adds the request ID to a static set, and
 * other code can test it through isSubscriberIfAlreadyPresent while the dialog is open. The
 * accept, message and close buttons each remove the ID and finish, and onDestroy removes it again
 * as a fallback. callApiAcceptReject sends a geolocation answer and registers this device in one
 * batched request.
 */
package com.draladex.app.location.request;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.message.message.list.MessageListActivity;
import com.draladex.app.message.thread.create.ThreadCreateActivity;
import com.draladex.applicationmanagement.NotificationManager;
import com.draladex.applicationmanagement.NotificationsActionsIntentService;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.log.Log;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.push.PushMessageBean;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class PickMeUpRequestCallActivity extends BaseActivity {
    private static final String PREFIX = PickMeUpRequestCallActivity.class.getName() + ".";
    public static final String ACTION_DIALOG = PREFIX + "ACTION_DIALOG";
    public static final String ACTION_ACCEPT = PREFIX + "ACTION_ACCEPT";
    public static final String ACTION_ACCEPT_TEMPORARY = PREFIX + "ACTION_ACCEPT_TEMPORARY";
    public static final String ACTION_REFUSE = PREFIX + "ACTION_REFUSE";
    /**
     * Taken from the launching intent in onCreate and applied to MultiFamilyManager in
     * callApiAcceptReject's success callback.
     */
    String fscope;
    /**
     * Process-wide set of request IDs that have this activity open. An ID is added in onCreate for
     * the dialog action and removed by one of the three buttons or in onDestroy.
     */
    private static final Set<String> alreadyPresentsubscriberId = new HashSet<String>();

    /**
     * Looks up the same string IntentUtil.getId gives for the launching intent, so callers must
     * pass the ID in that form.
     */
    public static final boolean isSubscriberIfAlreadyPresent(String id) {
        return alreadyPresentsubscriberId.contains(id);
    }

    @Override
    protected void onCreate(Bundle savedInstancestate) {
        super.onCreate(savedInstancestate);
        fscope = IntentUtil.getFamilyScope(getIntent());
        Intent intent = getIntent();
        // The ID is added only for the dialog action; onDestroy removes it.
        if (ACTION_DIALOG.equals(intent.getAction())) {
            // The set keeps each ID only once. If a second activity opens with the same ID,
            // nothing new is added, and the first of the two to close removes the entry.
            alreadyPresentsubscriberId.add(IntentUtil.getId(intent));
        }
        NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.LOCATION_SHARING_REQUEST);
    }

    @Override
    protected void onDestroy() {
        // Runs for every action. Removing an ID that was never added, as for non-dialog actions,
        // leaves the set unchanged.
        alreadyPresentsubscriberId.remove(IntentUtil.getId(getIntent()));
        super.onDestroy();
    }

    @Override
    protected void onInitViews(Bundle savedInstancestate) {
        if (ACTION_DIALOG.equals(getIntent().getAction())) {
            setContentView(R.layout.pickme_up_requests_dialog_contents);

            findViewById(R.id.txtTitle).setVisibility(View.GONE);

            // message
            TextView txtMessage = findViewById(R.id.txtMessage);
            IProfile profile = IntentUtil.getProfile(getIntent());

            // Without the message extra, the text view keeps whatever the layout gives it.
            PushMessageBean msg = (PushMessageBean) getIntent().getSerializableExtra("message");
            if (msg != null) {
                txtMessage.setText(getString(R.string.notification_pickmeup_joinme, msg.getGeocodedAddress().getAttribute4Line(), msg.getGeocodedAddress().getAttribute2Town()));
            }

            // avatar
            AvatarView vieAvatar = findViewById(R.id.vieAvatar);
            vieAvatar.fill(profile);

            // actions
            findViewById(R.id.btnAccept).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PickMeUpRequestCallActivity.this, LocationMapActivity.class);
                    // Passing both the account ID and the profile opens the map on the requester.
                    intent.putExtra(LocationMapActivity.EXTRA_ACCOUNT_ID, IntentUtil.getProfile(getIntent()).getAccountId());
                    IntentUtil.setProfile(intent, IntentUtil.getProfile(getIntent()));
                    PickMeUpRequestCallActivity.this.startActivity(intent);

                    // The accept is handed to NotificationsActionsIntentService by the numeric
                    // request ID. This activity makes no API call on this path.
                    NotificationsActionsIntentService.acceptPickMeUpRequest(IntentUtil.getIdAsLong(getIntent()),PickMeUpRequestCallActivity.this);
                    alreadyPresentsubscriberId.remove(IntentUtil.getId(getIntent()));
                    finish();
                }
            });
            findViewById(R.id.btnMessage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PickMeUpRequestCallActivity.this, MessageListActivity.class);
                    // Opens thread creation with the requester's account preselected and
                    // EXTRA_SELECT_FAMILY set to false.
                    intent = new Intent(PickMeUpRequestCallActivity.this, ThreadCreateActivity.class);
					intent.putExtra(ThreadCreateActivity.EXTRA_SELECT_PROFILE_ID, IntentUtil.getProfile(getIntent()).getAccountId());
                    intent.putExtra(ThreadCreateActivity.EXTRA_SELECT_FAMILY, false);
                    PickMeUpRequestCallActivity.this.startActivity(intent);
                    alreadyPresentsubscriberId.remove(IntentUtil.getId(getIntent()));
                    finish();
                }
            });
            findViewById(R.id.icoCloseRequest).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing sends no answer; it only removes the ID and finishes.
                    alreadyPresentsubscriberId.remove(IntentUtil.getId(getIntent()));
                    finish();
                }
            });
        }
    }


	/**
	 * Unlike LocationRequestCallActivity, this method registers this device as the location device
	 * whether the answer is accept or refuse. It also asks for no permissions. The answer, the
	 * flag update and the list fetch are sent together as one CacheRequest through
	 * RequestWithDialog.
	 */
	private void callApiAcceptReject(final boolean accept, final long durationSeconds) {
		IApiClientRequest request = ApiClientRequestFactory.newRequest();
		final CacheRequest cr = DataAccessFactory.newCacheRequest(request);
		final DataAccess da = DataAccessFactory.getDataAccess();
		Long senderId = IntentUtil.getIdAsLong(getIntent());
		HashMap<Long, Boolean> responses = new HashMap<Long, Boolean>();
		responses.put(senderId, (accept ? true : false));
		HashMap<Long, Long> durations = null;
		// With durationSeconds of 3600, the map holds sender to 3600. With 0 or -1, durations
		// stays null.
		if (durationSeconds > 0) {
			durations = new HashMap<Long, Long>();
			durations.put(senderId, durationSeconds);
		}
		ILocationApiFutured stub = request.getStub(ILocationApiFutured.class);
		stub.respondToGeolocRequest(responses, durations, null, null);
		LocationDeviceFlags flag = new LocationDeviceFlags();
		flag.setLocationDeviceId(EnvironmentUtil.getUniqueDeviceId(this));
		da.locationDeviceFlagUpdate(cr,flag);
		da.getLocationList(cr, CacheControl.NETWORK);
		final Intent successIntent = new Intent(this, LocationMapActivity.class);
		RequestWithDialog.getBuilder()//
				.messageOngoing()//
				.messageSuccess(null)//
				.messageFail()//
				.showErrorOnFail(false)//
				.finishOnSuccess(true)//
				.callback(new IFutureCallback<Boolean>() {
					@Override
					public void onResult(Boolean result) {
						if (accept) {
							// The family scope is applied only after success, and only on accept,
							// just before the map opens.
							MultiFamilyManager.get().setFamilyScope(fscope);
							successIntent.putExtra("acceptedInvite", true);
							startActivity(successIntent);
						}
					}

					@Override
					public void onException(Exception exception) {
						Log.e(exception, "Could not accept/reject requests");
						PickMeUpRequestCallActivity.this.finish();
					}
				}).build().doIt(this, cr);
	}

    /**
     * Back presses are consumed, because super is never called. The dialog closes only through its
     * buttons.
     */
    @Override
    public void onBackPressed() {
    }
}

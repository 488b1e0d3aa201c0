/*
 * Handles another profile's request to see this device's location, either at once from a
 * notification action or through a dialog. onCreate runs ACTION_ACCEPT, ACTION_ACCEPT_TEMPORARY or
 * ACTION_REFUSE straight away. ACTION_DIALOG or the FORCE_SHOW_WINDOW extra makes onInitViews show
 * buttons that lead to the same callApiAcceptReject. An accept without location permission stops
 * to ask for it and is resumed in onRequestPermissionsResult, where the request code tells a
 * permanent accept from a one-hour one. callApiAcceptReject sends the answer, registers this
 * device on accept, refreshes the location list, and finishes the activity when the call
 * completes.
 */
package com.draladex.app.location.request;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.applicationmanagement.NotificationManager;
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
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.HashMap;

public class LocationRequestCallActivity extends BaseActivity {
    /**
     * The class-name prefix keeps these action strings apart from PickMeUpRequestCallActivity's
     * actions of the same short names.
     */
    private static final String PREFIX = LocationRequestCallActivity.class.getName() + ".";
    public static final String ACTION_DIALOG = PREFIX + "ACTION_DIALOG";
    public static final String ACTION_ACCEPT = PREFIX + "ACTION_ACCEPT";
    public static final String ACTION_ACCEPT_TEMPORARY = PREFIX + "ACTION_ACCEPT_TEMPORARY";
    public static final String ACTION_REFUSE = PREFIX + "ACTION_REFUSE";
    /**
     * In seconds: 3600 is one hour. Any duration above zero is sent in the durations map, while -1
     * marks a permanent answer.
     */
    private static final int DURATION_TEMPORARY = 3600;

    /**
     * These codes record which accept is waiting for a permission: 456 resumes the permanent
     * accept and 457 resumes the one-hour accept.
     */
    private static final int REQUEST_PERMISSION_LOCATION_FOR_ACCEPT = 456;
    private static final int REQUEST_PERMISSION_FOR_TEMPORARY = 457;

    /**
     * Read from the launching intent and applied to MultiFamilyManager just before the answer is
     * sent.
     */
    private String fscope;

    @Override
    protected void onCreate(Bundle savedInstancestate) {
        super.onCreate(savedInstancestate);
        fscope = IntentUtil.getFamilyScope(getIntent());
        Intent intent = getIntent();

        // Cleared for every action, including the dialog, since this activity now deals with the
        // request.
        NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.LOCATION_SHARING_REQUEST);

        // An intent has one action, so at most one of these three branches runs. ACTION_DIALOG
        // matches none of them and waits for a button.
        if (ACTION_REFUSE.equals(intent.getAction())) {
            callApiAcceptReject(false, -1);
        }
        if (ACTION_ACCEPT.equals(intent.getAction())) {
            callApiAcceptReject(true, -1);
        }
        if (ACTION_ACCEPT_TEMPORARY.equals(intent.getAction())) {
            callApiAcceptReject(true, DURATION_TEMPORARY);
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstancestate) {
        // The same condition appears in onBackPressed. Without it no content view is set, and the
        // activity stays open until the request callback finishes it.
        if (ACTION_DIALOG.equals(getIntent().getAction()) || getIntent().getBooleanExtra("FORCE_SHOW_WINDOW", false)) {
            setContentView(R.layout.location_sharing_requests_dialog_contents);

            findViewById(R.id.txtTitle).setVisibility(View.GONE);

            // message
            TextView txtMessage = findViewById(R.id.txtMessage);
            // The requester's profile supplies both the first name in the message and the avatar.
            IProfile profile = IntentUtil.getProfile(getIntent());
            txtMessage.setText(getString(R.string.location_sharing_requests_message, profile.getFirstName()));

            // avatar
            AvatarView vieAvatar = findViewById(R.id.vieAvatar);
            vieAvatar.fill(profile);

            // actions
            findViewById(R.id.btnAccept).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callApiAcceptReject(true, -1);
                }
            });
            findViewById(R.id.btnOneHour).setVisibility(View.VISIBLE);
            findViewById(R.id.btnOneHour).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callApiAcceptReject(true, DURATION_TEMPORARY);
                }
            });
            findViewById(R.id.icoCloseRequest).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callApiAcceptReject(false, -1);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // In the dialog, back counts as a refusal. Otherwise the press does nothing, since super
        // is never called.
        if (ACTION_DIALOG.equals(getIntent().getAction()) || getIntent().getBooleanExtra("FORCE_SHOW_WINDOW", false)) {
            callApiAcceptReject(false, -1);
        }
    }

    /**
     * Per-instance flag that limits the background-location prompt to one per activity. Once it is
     * set, an accept goes on with foreground permission only.
     */
    private boolean hasAskedForBackgroundPermission = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for any request code. If foreground location is still not granted, nothing is
        // resumed and the activity stays open.
        if (PermissionManager.checkPermission(this, FWPermission.LOCATION)) {// make sure it has been approved
            // since Android 10, we have to if foreground granted offer to open settings to allow background
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                boolean backgroundLocationPermissionApproved = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
                // also check the case the dialog hasn't been shown yet
                Log.e("backgroundLocationPermissionApproved %s asked %s", backgroundLocationPermissionApproved, hasAskedForBackgroundPermission);
                if (!backgroundLocationPermissionApproved && !hasAskedForBackgroundPermission) {
                    // Set before asking, so the next result for this code resumes the accept below
                    // instead of prompting again.
                    hasAskedForBackgroundPermission = true;

                    // ask permission if it should be redirected to settings or not (first time asked or already asked but don't ask again)
                    if (PermissionManager.shouldRedirectToSettings(this, FWPermission.BACKGROUND_LOCATION)) {
                        // When the system will not show the prompt, the app's settings page is
                        // opened instead. No answer is sent from this path.
                        final Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    } else {
                        // The prompt is asked again with the same request code, and the flag is
                        // already set. The next result therefore skips this branch and resumes the
                        // matching accept.
                        PermissionManager.askPermissionAndroid(this, FWPermission.BACKGROUND_LOCATION, true, requestCode);
                        PermissionManager.setHasSeenPermission(this, FWPermission.BACKGROUND_LOCATION);
                    }
                    return;
                }
            }
            // The accept the permission was asked for goes on.
            if (requestCode == REQUEST_PERMISSION_LOCATION_FOR_ACCEPT) {
                // continue
                callApiAcceptReject(true, -1);
            } else if (requestCode == REQUEST_PERMISSION_FOR_TEMPORARY) {
                //continue
                callApiAcceptReject(true, DURATION_TEMPORARY);
            }
        }
    }

    /**
     * Sends the answer for the sender in the intent, with a duration only when durationSeconds is
     * above zero. The permission code follows the duration: -1 gives 456 and 3600 gives 457. A
     * refusal skips every permission check. An accept returns early whenever it has to ask for a
     * permission, and onRequestPermissionsResult calls this method again later.
     */
    private void callApiAcceptReject(final boolean accept, final long durationSeconds) {

        // check permissions
        final int requestPermissionCode = durationSeconds <= 0 ? REQUEST_PERMISSION_LOCATION_FOR_ACCEPT : REQUEST_PERMISSION_FOR_TEMPORARY;
        if (accept) {
            if (!PermissionManager.checkPermission(this, FWPermission.LOCATION)) {
                // Below API 29 only foreground location is requested. From 29 on, foreground and
                // background are requested together.
                if (Build.VERSION.SDK_INT < 29) {
                    showPermissionRationale(FWPermission.LOCATION, requestPermissionCode);
                } else {
                    showPermissionRationale(FWPermission.BACKGROUND_FOREGROUND_LOCATION, requestPermissionCode);
                }
                return;
            }
            // From API 29 on, an accept first asks once for the background permission. A refusal skips all
            // permission checks.
            if (Build.VERSION.SDK_INT >= 29) {
                boolean backgroundLocationPermissionApproved =
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
                                PackageManager.PERMISSION_GRANTED;
                // also check the case the dialog hasn't been shown yet
                if (!backgroundLocationPermissionApproved && !hasAskedForBackgroundPermission) {
                    hasAskedForBackgroundPermission = true;
                    showPermissionRationale(FWPermission.BACKGROUND_LOCATION, requestPermissionCode);
                    return;
                }
            }
        }

        MultiFamilyManager.get().setFamilyScope(fscope);
        IApiClientRequest request = ApiClientRequestFactory.newRequest();
        final CacheRequest cr = DataAccessFactory.newCacheRequest(request);
        cr.forceDeduplicatorDisabled();
        final DataAccess da = DataAccessFactory.getDataAccess();
        Intent intent = getIntent();
        // The ID is read as a Long first and, if that gives null, parsed from the string form. A
        // string that is not a number makes Long.valueOf throw.
        Long senderId = IntentUtil.getIdAsLong(intent);
        if (senderId == null) {
            senderId = Long.valueOf(IntentUtil.getId(intent));
        }
        HashMap<Long, Boolean> responses = new HashMap<Long, Boolean>();
        // Single-entry maps keyed by the sender. With durationSeconds of -1, durations stays null
        // and the answer is permanent; with 3600 it maps the sender to 3600.
        responses.put(senderId, (accept ? true : false));
        HashMap<Long, Long> durations = null;
        if (durationSeconds > 0) {
            durations = new HashMap<Long, Long>();
            durations.put(senderId, durationSeconds);
        }
        ILocationApiFutured stub = request.getStub(ILocationApiFutured.class);
        stub.respondToGeolocRequest(responses, durations, null, null);

        if (accept) {
            // Registering this device's ID makes it the one LocationProvidersChangedService
            // accepts as the location device.
            LocationDeviceFlags flag = new LocationDeviceFlags();
            flag.setLocationDeviceId(EnvironmentUtil.getUniqueDeviceId(this));
            da.locationDeviceFlagUpdate(cr, flag);
        }
        // Queued on the same CacheRequest as the flag update, so RequestWithDialog sends the
        // answer, the flag and the list fetch together.
        da.getLocationList(cr, CacheControl.NETWORK);
        RequestWithDialog.getBuilder()//
                .messageOngoing()//
                .messageSuccess(null)//
                .messageFail()//
                .showErrorOnFail(false)//
                .finishOnSuccess(true)//
                .callback(new IFutureCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        // A second list fetch runs after success. Its exceptions are dropped, so
                        // opening the map and finishing still happen.
                        CacheRequest cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
                        da.getLocationList(cr, CacheControl.WAIT_CONCURRENT);
                        try {
                            cr.doItAndGet();
                        } catch (Exception e) {
                            // discard
                        }
                        if (accept) {
                            // Only an accept opens the map, marked with the acceptedInvite extra.
                            Intent localIntent = new Intent(LocationRequestCallActivity.this, LocationMapActivity.class);
                            localIntent.putExtra("acceptedInvite", true);
                            startActivity(localIntent);
                        }
                        // The finish is posted to the UI thread.
                        runOnUiThread(() -> LocationRequestCallActivity.this.finish());

                    }

                    @Override
                    public void onException(Exception exception) {
                        // On failure the error is logged and the activity closes without sending
                        // the answer again.
                        Log.e(exception, "Could not accept/reject requests");
                        LocationRequestCallActivity.this.finish();
                    }
                }).build().doIt(this, cr);
    }
}

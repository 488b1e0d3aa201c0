/*
 * Runs the Orange cloud settings screen. Each load fetches the Orange cloud settings and the
 * Orange cloud id through one cache request. If no id comes back, the user is sent to the login
 * screen; otherwise the current login and the auto-backup switch are filled in. Toggling the
 * switch writes the new auto-upload flag back and rolls it back if the write fails. Logout asks
 * for confirmation, calls the remote logout, then clears the local logged-in flag, invalidates the
 * cached id and finishes the screen on success.
 */
package com.draladex.app.cloud.settings.orange;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CloudTypeEnum;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.customization.orange.manager.OrangeManager;
import com.draladex.databinding.CloudSettingsOrangeBinding;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.dialog.TaskDialog;
import com.draladex.util.exception.ExceptionUtil;
import com.dranero.fiz.api.cloud.CloudAuthentificationError;
import com.dranero.fiz.api.cloud.CloudSettings;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;
import com.dranero.orange.FizOrangeCloudApiException;
import com.dranero.orange.FizOrangeCloudApiTermsNotAcceptedException;
import com.dranero.orange.IOrangeCloudApiFutured;

public class OrangeCloudSettingsActivity extends DataActivity implements AlertDialogListener {

    private CloudSettingsOrangeBinding mBinding;

    /**
     * Set by the load callback; null after a load means there is no logged-in Orange account.
     */
    private String          mOrangeCloudId;
    private CloudSettings   mCloudSettings;
    /**
     * Becomes true only after onDataLoaded has shown a logged-in account; onAutoBackupClicked does
     * nothing until then.
     */
    private boolean         mLoaded;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.cloud_settings_orange);
    }

    @Override
    public CacheControl getInitialCacheControl() {
        // The first load goes to the network rather than reading cached values; later loads use
        // whatever control onLoadData is given.
        return CacheControl.NETWORK;
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        // Both lookups below are registered on this one request and started by the single doIt at
        // the end. The callback then reads both results from their CacheResult holders.
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();

        final CacheResult<CloudSettings> cloudSettings = dataAccess.getCloudSettings(cacheRequest, cacheControl, CloudTypeEnum.ORANGE);
        final CacheResult<String> orangeCloudId = dataAccess.getOrangeCloudId(cacheRequest, cacheControl);
        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean data) {
                mCloudSettings = cloudSettings.getCurrent();
                mOrangeCloudId = orangeCloudId.getCurrent();
                notifyDataLoaded();
            }

            @Override
            public void onException(Exception exception) {
                // Authentication errors and Orange API errors, including terms not accepted, still
                // complete the load instead of failing it. On a first load mOrangeCloudId is still
                // null here, so onDataLoaded opens the login screen. Any other exception goes to
                // the generic load-error handling.
                if (ExceptionUtil.hasCause(exception,
                        CloudAuthentificationError.class,
                        FizOrangeCloudApiException.class,
                        FizOrangeCloudApiTermsNotAcceptedException.class))
                    notifyDataLoaded();
                else
                    onLoadDataException(exception);
            }
        });
        // Nothing may read cloudSettings or orangeCloudId before the callback runs, because the
        // lookups only start here.
        cacheRequest.doIt();
    }

    @Override
    public void onDataLoaded() {
        // A null id is the only trigger for the login redirect. The else branch reads
        // mCloudSettings, which relies on the settings having loaded together with the id.
        if (mOrangeCloudId == null) {
            // goto login if not logged in
            Intent i = new Intent(thiz, OrangeCloudLoginActivity.class);
            i.putExtra(OrangeCloudLoginActivity.EXTRA_AUTH_MODE, OrangeManager.AuthMode.CLOUD);
            i.putExtra(OrangeCloudLoginActivity.EXTRA_SHOW_SUCCESS_DIALOG, true);
            startActivity(i);
            // Finishing removes this screen from the back stack, so going back from login does not
            // land on an empty settings page.
            finish();
        } else {
            mBinding.txtCurrentLogin.setText(mOrangeCloudId);
            mBinding.swiAutoBackup.setChecked(mCloudSettings.getAutoUpload());
            mLoaded = true;
        }
    }

    public void onLogoutClicked(View v) {
        // Dialog id 0 is not checked in onDialogClickPositive, since this confirmation is the only
        // dialog this activity opens.
        AlertDialogFragment.newInstance(0)
                .message(R.string.cloud_settings_orange_logoutDialog_message)
                .positiveButton(R.string.common_confirm)
                .negativeButton(R.string.common_cancel)
                .show(thiz);
    }

    public void onAutoBackupClicked(View v) {
        // The switch has already toggled when the click arrives, so checked holds the newly
        // requested value.
        final boolean checked = mBinding.swiAutoBackup.isChecked();
        if (mLoaded) {
            CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
            DataAccess dataAccess = DataAccessFactory.getDataAccess();

            // The shared settings object is changed before the update is sent, so the request
            // carries the new value.
            mCloudSettings.setAutoUpload(checked);
            dataAccess.cloudSettingsUpdate(cacheRequest, mCloudSettings, CloudTypeEnum.ORANGE);
            RequestWithDialog.getBuilder()
                    .messageOngoing()
                    .messageSuccess(checked ? R.string.cloud_settings_autoBackup_on_success : R.string.cloud_settings_autoBackup_off_success)
                    .messageFail()
                    .callback(new IFutureCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean data) {
                        }

                        @Override
                        public void onException(Exception exception) {
                            // On failure both the settings object and the switch go back to the
                            // previous value, keeping them in step with the server.
                            mCloudSettings.setAutoUpload(!checked);
                            mBinding.swiAutoBackup.setChecked(!checked);
                        }
                    })
                    .build()
                    .doIt(this, cacheRequest);
        }
    }

    @Override
    public void onDialogClickPositive(int dialogId, Object sourceData) {
        // The logout call is queued on this request, and RequestWithDialog runs it below. The
        // callback only does local cleanup after the server call succeeds.
        IApiClientRequest request = ApiClientRequestFactory.newRequest();
        request.getStub(IOrangeCloudApiFutured.class).logout();
        IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean data) {
                // Clears the local logged-in flag, then runs an INVALIDATE lookup of the cloud id
                // so the next load does not reuse the cached id of the logged-out account.
                AppPrefsHelper.get(thiz).putOrangeCloudHasLoggedIn(false);
                IApiClientRequest request = ApiClientRequestFactory.newRequest();
                CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(request);
                DataAccessFactory.getDataAccess().getOrangeCloudId(cacheRequest, CacheControl.INVALIDATE);
                cacheRequest.doIt();
            }

            // A failed logout leaves the stored flag and the cached id untouched.
            @Override
            public void onException(Exception exception) {
            }
        };
        RequestWithDialog.getBuilder()
                .messageOngoing()
                .messageFail()
                .messageSuccess(R.string.cloud_settings_logout_success)
                .successType(TaskDialog.Type.CANCELLED_CLOUD_ORANGE)
                .finishOnSuccess(true)
                .callback(callback)
                .build()
                .doIt(thiz, request);
    }

    @Override
    public void onDialogClickNegative(int dialogId, Object sourceData) {
        // nothing
    }

    @Override
    public void onDialogClickListItem(int dialogId, int item, Object sourceData) {
        // nothing
    }
}

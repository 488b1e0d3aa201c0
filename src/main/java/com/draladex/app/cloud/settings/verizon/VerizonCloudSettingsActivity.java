/*
 * Runs the Verizon cloud settings screen. If no Verizon login is stored, it opens the login screen
 * (asking for its success dialog) and finishes. Otherwise it loads the Verizon cloud settings
 * through the cache layer and shows the auto-backup switch. Switch changes are written back with a
 * rollback on failure, gated by mLoaded. Logout makes no server call: after confirmation it
 * removes the stored login and password and shows a task dialog whose dismissal closes the screen.
 */
package com.draladex.app.cloud.settings.verizon;

import android.content.DialogInterface;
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
import com.draladex.databinding.CloudSettingsVerizonBinding;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.dialog.TaskDialog;
import com.dranero.fiz.api.cloud.CloudSettings;
import com.dranero.fiz.core.future.IFutureCallback;

public class VerizonCloudSettingsActivity extends DataActivity implements AlertDialogListener {

    private CloudSettingsVerizonBinding mBinding;
    private CloudSettings mCloudSettings;
    /**
     * Set in onDataLoaded; until then switch clicks are not sent anywhere.
     */
    private boolean mLoaded;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.cloud_settings_verizon);

        // The login check reads only local preferences, so it runs as soon as the views exist,
        // before any data is loaded.
        if (AppPrefsHelper.get(this).containsVerizonCloudLogin() == false) {
            Intent i = new Intent(thiz, VerizonCloudLoginActivity.class);
            i.putExtra(VerizonCloudLoginActivity.EXTRA_SHOW_SUCCESS_DIALOG, true);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();

        final CacheResult<CloudSettings> cloudSettings = dataAccess.getCloudSettings(cacheRequest, cacheControl, CloudTypeEnum.VERIZON);
        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean data) {
                mCloudSettings = cloudSettings.getCurrent();
                notifyDataLoaded();
            }

            @Override
            public void onException(Exception exception) {
                // Every exception, including authentication errors, goes to the generic load-error
                // handling.
                onLoadDataException(exception);
            }
        });
        cacheRequest.doIt();
    }

    @Override
    public void onDataLoaded() {
        // Relies on mCloudSettings having been set by the load callback just before
        // notifyDataLoaded.
        mBinding.swiAutoBackup.setChecked(mCloudSettings.getAutoUpload());
        mLoaded = true;
    }

    public void onLogoutClicked(View v) {
        AlertDialogFragment.newInstance(0)
                .message(R.string.cloud_settings_verizon_logoutDialog_message)
                .positiveButton(R.string.common_confirm)
                .negativeButton(R.string.common_cancel)
                .show(thiz);
    }

    public void onAutoBackupClicked(View v) {
        // The switch has already toggled, so checked is the new requested value.
        final boolean checked = mBinding.swiAutoBackup.isChecked();
        if (mLoaded) {
            CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
            DataAccess dataAccess = DataAccessFactory.getDataAccess();

            mCloudSettings.setAutoUpload(checked);
            dataAccess.cloudSettingsUpdate(cacheRequest, mCloudSettings, CloudTypeEnum.VERIZON);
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
                            // Restores the previous value in both the settings object and the
                            // switch when the update fails.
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
        // Logout only deletes the locally stored credentials; nothing is sent to the server.
        AppPrefsHelper.get(this).removeVerizonCloudLogin();
        AppPrefsHelper.get(this).removeVerizonCloudPassword();

        TaskDialog taskDialog = new TaskDialog(thiz, getResources().getColor(R.color.verizon_primary));
        // Finishing is tied to dismissal, so the screen closes only once the task dialog goes
        // away.
        taskDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        taskDialog.setMessage(getString(R.string.cloud_settings_logout_success));
        taskDialog.show();
        // The dialog is shown and then dismissed at once with the cancelled type, and that
        // dismissal triggers the finish registered above.
        taskDialog.dismiss(TaskDialog.Type.CANCELLED_CLOUD_VERIZON);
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

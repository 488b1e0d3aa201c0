/*
 * A settings screen that shows the current Amy login and the name of its family, and lets the user
 * log out. onLoadData batches the Amy subscription lookup and the extended-family lookup into one
 * cache request. Its callback stores the results in fields and then calls notifyDataLoaded.
 * onDataLoaded then either fills the bound views or, when no Amy ID was found, opens the login
 * activity in AMY mode and closes this screen. Logout goes through a confirmation dialog, then
 * sends an unsubscribe request behind a progress dialog. On success it invalidates the cached Amy
 * ID and reloads the wall from the network.
 */
package com.draladex.app.amy;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.draladex.R;
import com.draladex.app.cloud.settings.orange.OrangeCloudLoginActivity;
import com.draladex.app.common.data.DataActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.customization.orange.manager.OrangeManager;
import com.draladex.databinding.AmySettingsBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.dialog.TaskDialog;
import com.draladex.util.exception.ExceptionUtil;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.cloud.CloudAuthentificationError;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;
import com.dranero.orange.AmySubscriptionBean;
import com.dranero.orange.FizOrangeCloudApiException;
import com.dranero.orange.FizOrangeCloudApiTermsNotAcceptedException;
import com.dranero.orange.IOrangeApiFutured;

import java.io.Serializable;
import java.util.List;

public class AmySettingsActivity extends DataActivity implements AlertDialogListener {

    /**
     * The only dialog tag this screen handles in the dialog listener callbacks.
     */
    private static final int LOGOUT_DIALOG_TAG = 2;

    /**
     * These three fields are filled only by the success callback. After an authentication-type
     * failure they stay null, which makes onDataLoaded redirect to login.
     */
    private List<IExtendedFamily> mFamilyList;
    private String mAmyId;
    private MetaId mAmyFamilyId;

    private AmySettingsBinding mBinding;

    @Override
    protected void onInitViews(Bundle pState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.amy_settings);
    }

    @Override
    public void onLoadData(CacheControl pCacheControl) {
        // Both lookups are registered on this one request, so the single callback below runs once
        // for the pair. The callback is added before doIt starts the request.
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();

        final CacheResult<AmySubscriptionBean> amyId = dataAccess.getOrangeAmyId(cacheRequest, pCacheControl);
        final CacheResult<List<IExtendedFamily>> familyList = dataAccess.getExtendedFamilyList(cacheRequest, pCacheControl);

        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean pResultFromNetwork) {
                // getCurrent() is dereferenced directly, so on success the cached subscription
                // bean must be present.
                mAmyId = amyId.getCurrent().getNdip();
                mAmyFamilyId = amyId.getCurrent().getFamilyId();
                mFamilyList = familyList.getCurrent();

                notifyDataLoaded();
            }

            @Override
            public void onException(Exception pException) {
                // if user has no SPS session or has not yet accepted orange terms
                // we just redirect him on Amy connect activity
                if (!ExceptionUtil
                        .hasCause(pException, CloudAuthentificationError.class, FizOrangeCloudApiException.class, FizOrangeCloudApiTermsNotAcceptedException.class)) {
                    onLoadDataException(pException);
                } else {
                    notifyDataLoaded();
                }
            }
        });
        cacheRequest.doIt();
    }

    @Override
    public void onDataLoaded() {
        // A null ID means either no subscription or one of the tolerated auth errors during
        // loading.
        if (mAmyId != null) {
            mBinding.txtCurrentLogin.setText(mAmyId);

            // The family is matched by MetaId equality. If no family matches, the family-name text
            // is left unchanged.
            for (IExtendedFamily family : mFamilyList) {
                if (family.getMetaId().equals(mAmyFamilyId)) {
                    mBinding.txtFamilyName.setText(family.getName());
                    break;
                }
            }
        } else {
            // The login screen opens in AMY mode with the success dialog turned on. finish()
            // removes this screen, so Back does not return to an empty settings page.
            Intent intent = new Intent(AmySettingsActivity.this, OrangeCloudLoginActivity.class);
            intent.putExtra(OrangeCloudLoginActivity.EXTRA_AUTH_MODE, OrangeManager.AuthMode.AMY);
            intent.putExtra(OrangeCloudLoginActivity.EXTRA_SHOW_SUCCESS_DIALOG, true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The View parameter matches the click-handler signature. The dialog has no payload because
     * the positive handler checks only the tag.
     */
    public void onLogoutClicked(View pSender) {
        AlertDialogFragment
                .newInstance(LOGOUT_DIALOG_TAG)
                .message(R.string.amy_settings_orange_logoutDialog_message)
                .positiveButton(R.string.common_confirm)
                .negativeButton(R.string.common_cancel)
                .payload((Serializable) null)
                .show(this);
    }

    @Override
    public void onDialogClickPositive(int pDialogTag, Object pObject) {
        if (pDialogTag == LOGOUT_DIALOG_TAG) {
            // The logged-in flag is cleared before the unsubscribe request runs, so it stays
            // cleared even if unsubscribe then fails.
            AppPrefsHelper.get(this).putOrangeCloudHasLoggedIn(false);

            // The request is scoped to the family ID loaded in onLoadData. The getStub call only
            // queues the unsubscribe; it is sent when doIt runs at the end of this method.
            final IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest(mAmyFamilyId.toString());
            apiClientRequest.getStub(IOrangeApiFutured.class).amyunSubscribe();

            IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
                @Override
                public void onResult(Boolean pResultFromNetwork) {
                    // invalidate the cache after AMY unsubscribe operation is done
                    IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
                    // A new cache request, separate from the unsubscribe request, is used for the
                    // follow-up refresh.
                    CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest);
                    DataAccess dataAccess = DataAccessFactory.getDataAccess();
                    dataAccess.getOrangeAmyId(cacheRequest, CacheControl.INVALIDATE);
                    // reload the wall from the network
                    dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), -1L);
                    // note: the request is actually executed only if the other request was successful (callback)
                    cacheRequest.doIt();
                }

                // This callback does nothing on failure; the dialog builder below is configured
                // with a failure message.
                @Override
                public void onException(Exception pException) {
                    // skip
                }
            };

            // The request runs with an ongoing message, a failure message and a success message.
            // finishOnSuccess closes this screen after a successful logout.
            RequestWithDialog.getBuilder()
                    .messageOngoing()
                    .messageFail()
                    .messageSuccess(R.string.cloud_settings_logout_success)
                    .successType(TaskDialog.Type.CANCELLED_CLOUD_ORANGE)
                    .finishOnSuccess(true)
                    .callback(callback)
                    .build()
                    .doIt(this, apiClientRequest);
        }
    }

    /**
     * Cancelling the logout dialog leaves the login flag and the subscription untouched.
     */
    @Override
    public void onDialogClickNegative(int pDialogTag, Object pObject) {

    }

    /**
     * This screen shows no list dialog, so list selections are ignored.
     */
    @Override
    public void onDialogClickListItem(int pDialogTag, int pIndex, Object pObject) {

    }

}

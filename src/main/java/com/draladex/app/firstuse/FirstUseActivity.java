/*
 * Signs in or creates an account from one form. The login button calls signIn with no family name.
 * Account creation goes through two back-stacked steps over the form, role then family name, and
 * the family name step calls signIn with the name. signIn puts the account call and an
 * access-token call into one request run by RequestWithDialog. Its callback stores the token and
 * account id, sets up the family scope on a background thread, then opens the next screen on the
 * UI thread and finishes.
 */
package com.draladex.app.firstuse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.draladex.Config;
import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.family.common.chooserole.ChooseRoleCallbacks;
import com.draladex.app.family.common.chooserole.ChooseRoleFragment;
import com.draladex.app.family.create.FamilyNameCallbacks;
import com.draladex.app.family.create.FamilyNameFragment;
import com.draladex.app.invitation.wizard.InvitationWizardActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.databinding.FirstUseBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.AccessTokenBean;
import com.dranero.fiz.api.account.AccessTokenTypeEnum;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;
import com.dranero.orange.IOrangeApiFutured;
import com.dranero.orange.OrangeIntegrationStatusBean;

import java.util.Date;

/**
 * The screen shown while no account is logged (MainActivity, logout): signs in with an existing account, or creates
 * one after the user chose a role (ChooseRoleFragment) and named the family (FamilyNameFragment); saves the access
 * token and account id as MainActivity's login does, then opens the home screen, or the invitation wizard of the
 * first family after a creation.
 */
public class FirstUseActivity extends BaseActivity implements ChooseRoleCallbacks, FamilyNameCallbacks {

    private EditText mEdtLogin;
    private EditText mEdtPassword;
    private EditText mEdtFirstName;
    /**
     * Set when account creation starts; signIn reads the chosen role and the custom role from it,
     * so a signIn with a family name needs this step to have run.
     */
    private ChooseRoleFragment mChooseRoleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding's root becomes the content, so the findViewById calls below find its fields;
        // the root is also what the back-stack listener hides.
        FirstUseBinding binding = FirstUseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mEdtLogin = findViewById(R.id.edtLogin);
        mEdtPassword = findViewById(R.id.edtPassword);
        mEdtFirstName = findViewById(R.id.edtFirstName);
        findViewById(R.id.btnLogin).setOnClickListener(v -> signIn(null));
        findViewById(R.id.btnCreateAccount).setOnClickListener(v -> {
            mChooseRoleFragment = ChooseRoleFragment.newInstance(R.layout.family_choose_role);
            showStep(mChooseRoleFragment);
        });
        // the form shows again when back leaves the steps
        getSupportFragmentManager().addOnBackStackChangedListener(() -> binding.getRoot().setVisibility(
                getSupportFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE));
    }

    private void showStep(androidx.fragment.app.Fragment step) {
        // Each step replaces whatever occupies android.R.id.content and goes on the back stack, so
        // back returns to the previous step or to the form.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, step).addToBackStack(null).commit();
    }

    @Override
    public void onRoleSelected() {
        showStep(FamilyNameFragment.newInstance());
    }

    @Override
    public void onFamilyNamePositiveClicked() {
        // At this point the FamilyNameFragment is the fragment in android.R.id.content, hence the
        // cast.
        signIn(((FamilyNameFragment) getSupportFragmentManager().findFragmentById(android.R.id.content)).getFamilyName());
    }

    /**
     * @param familyName the new family's name to create an account, null to sign in
     */
    private void signIn(final String familyName) {
        final boolean createAccount = familyName != null;
        // The factory's OAuth token is reset before the request is built, and again once the new
        // token has been stored.
        ApiClientRequestFactory.get().resetOauthToken();
        IApiClientRequest request = ApiClientRequestFactory.newRequest(null);
        // Only the login is trimmed; the password is sent as typed.
        String login = mEdtLogin.getText().toString().trim();
        String password = mEdtPassword.getText().toString();
        final FutureResult<OrangeIntegrationStatusBean> account;
        if (createAccount) {
            // The birth date is not asked at first use; the account is created with today's date.
            FamilyRoleTypeEnum role = mChooseRoleFragment.getSelectedRole();
            account = request.getStub(IOrangeApiFutured.class).createAccount(login, password, familyName,
                    mEdtFirstName.getText().toString().trim(), null, new Date(), role, "", "");
            if (role == FamilyRoleTypeEnum.Custom) {
                // the account creation takes no custom role: the new account's profile gets it
                request.getStub(IAccountApiFutured.class).setProfile(null, null, null, null, role, mChooseRoleFragment.getCustomRole(),
                        null, null, null, null, null, null, null, null, null, null, null, null);
            }
        } else {
            account = request.getStub(IOrangeApiFutured.class).associateByPassword(login, password, "", "");
        }
        // The token call travels in the same request as the account call and carries this device's
        // unique id.
        final FutureResult<AccessTokenBean> accessTokenBeanResult = request.getStub(IAccountLoginApiNewFutured.class)
                .generateAccessTokenByDeepLinkToken(null, AccessTokenTypeEnum.Bearer, EnvironmentUtil.getUniqueDeviceId(this));

        IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {

            @Override
            public void onResult(Boolean result) {
                // The callback's Boolean is not used: the account result is checked first, then
                // the token, and the first error goes to onException.
                if (account.isError()) {
                    onException(account.getException());
                } else if (accessTokenBeanResult.isError()) {
                    onException(accessTokenBeanResult.getException());
                } else {
                    AccessTokenBean tokenBean = accessTokenBeanResult.getResult();
                    AppPrefsHelper.get(FirstUseActivity.this).putOauthAccessToken(tokenBean.getAccessToken());
                    AppPrefsHelper.get(FirstUseActivity.this).putLoggedAccountId(tokenBean.getAccountId());
                    ApiClientRequestFactory.get().resetOauthToken();
                    // Family scope setup runs on a new thread; if it fails, the error is only
                    // logged and the next screen opens anyway.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                MultiFamilyManager.get().initializeFamilyScope();
                            } catch (Exception e) {
                                Log.e(e, "Could not initialize family scope");
                            }
                            runOnUiThread(() -> {
                                // A new account goes to the invitation wizard for its first
                                // family, and a sign-in goes to the home screen class from Config.
                                if (createAccount) {
                                    startActivity(new Intent(FirstUseActivity.this, InvitationWizardActivity.class).putExtra(InvitationWizardActivity.EXTRA_MODE,
                                            InvitationWizardActivity.Mode.ADD_MEMBERS_TO_FIRST_FAMILY));
                                } else {
                                    startActivity(new Intent(FirstUseActivity.this, Config.getHomeActivityClass()));
                                }
                                // This screen finishes once the next one is started, so back does
                                // not return to it.
                                finish();
                            });
                        }
                    }.start();
                }
            }

            @Override
            public void onException(final Exception e) {
                // onException can be reached from onResult, so both the log and the error message
                // go through the UI thread.
                runOnUiThread(() -> {
                    Log.i(e, "First use login failure");
                    errorMessage(e);
                });
            }
        };
        // showErrorOnFail(false) leaves failures to the callback, whose onException shows
        // errorMessage.
        RequestWithDialog.getBuilder().messageOngoing(R.string.login_loggingIn).callback(callback, false).showErrorOnFail(false).build().doIt(this, request);
    }
}

package com.draladex.app.firstuse;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.draladex.Config;
import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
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
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;
import com.dranero.orange.IOrangeApiFutured;
import com.dranero.orange.OrangeIntegrationStatusBean;

import java.util.Date;

/**
 * The screen shown while no account is logged (MainActivity, logout): creates an account or signs in with an existing
 * one, saves the access token and account id as MainActivity's login does, then opens the home screen.
 */
public class FirstUseActivity extends BaseActivity {

    private EditText mEdtLogin;
    private EditText mEdtPassword;
    private EditText mEdtFirstName;
    private EditText mEdtFamilyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirstUseBinding binding = FirstUseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mEdtLogin = findViewById(R.id.edtLogin);
        mEdtPassword = findViewById(R.id.edtPassword);
        mEdtFirstName = findViewById(R.id.edtFirstName);
        mEdtFamilyName = findViewById(R.id.edtFamilyName);
        findViewById(R.id.btnLogin).setOnClickListener(v -> signIn(false));
        findViewById(R.id.btnCreateAccount).setOnClickListener(v -> signIn(true));
    }

    private void signIn(boolean createAccount) {
        ApiClientRequestFactory.get().resetOauthToken();
        IApiClientRequest request = ApiClientRequestFactory.newRequest(null);
        String login = mEdtLogin.getText().toString().trim();
        String password = mEdtPassword.getText().toString();
        final FutureResult<OrangeIntegrationStatusBean> account;
        if (createAccount) {
            // The birth date is not asked at first use; the account is created with today's date.
            account = request.getStub(IOrangeApiFutured.class).createAccount(login, password, mEdtFamilyName.getText().toString().trim(),
                    mEdtFirstName.getText().toString().trim(), null, new Date(), FamilyRoleTypeEnum.Custom, "", "");
        } else {
            account = request.getStub(IOrangeApiFutured.class).associateByPassword(login, password, "", "");
        }
        final FutureResult<AccessTokenBean> accessTokenBeanResult = request.getStub(IAccountLoginApiNewFutured.class)
                .generateAccessTokenByDeepLinkToken(null, AccessTokenTypeEnum.Bearer, EnvironmentUtil.getUniqueDeviceId(this));

        IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {

            @Override
            public void onResult(Boolean result) {
                if (account.isError()) {
                    onException(account.getException());
                } else if (accessTokenBeanResult.isError()) {
                    onException(accessTokenBeanResult.getException());
                } else {
                    AccessTokenBean tokenBean = accessTokenBeanResult.getResult();
                    AppPrefsHelper.get(FirstUseActivity.this).putOauthAccessToken(tokenBean.getAccessToken());
                    AppPrefsHelper.get(FirstUseActivity.this).putLoggedAccountId(tokenBean.getAccountId());
                    ApiClientRequestFactory.get().resetOauthToken();
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                MultiFamilyManager.get().initializeFamilyScope();
                            } catch (Exception e) {
                                Log.e(e, "Could not initialize family scope");
                            }
                            runOnUiThread(() -> {
                                startActivity(new Intent(FirstUseActivity.this, Config.getHomeActivityClass()));
                                finish();
                            });
                        }
                    }.start();
                }
            }

            @Override
            public void onException(final Exception e) {
                runOnUiThread(() -> {
                    Log.i(e, "First use login failure");
                    errorMessage(e);
                });
            }
        };
        RequestWithDialog.getBuilder().messageOngoing(R.string.login_loggingIn).callback(callback, false).showErrorOnFail(false).build().doIt(this, request);
    }
}

/*
 * Provides the Verizon cloud login screen. It checks that login and password are filled in and
 * sends one credential string built from both to the Verizon media API. Only after the server
 * returns true does it store both values in app preferences. Links in the help text open the
 * password and user-id recovery pages in a browser, and the terms in the in-app web view. With
 * EXTRA_SHOW_SUCCESS_DIALOG set, a success dialog follows login, and how it closes decides between
 * finishing and opening the media post screen; without the extra the screen finishes right after
 * login.
 */
package com.draladex.app.cloud.settings.verizon;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.dialog.DialogActivity;
import com.draladex.app.media.set.post.MediaPostActivity;
import com.draladex.app.webview.WebViewActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.databinding.CloudLoginVerizonBinding;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.TaskDialog;
import com.draladex.util.validation.Validators;
import com.dranero.fiz.api.verizon.IVerizonMediaApiFutured;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

public class VerizonCloudLoginActivity extends BaseActivity {
    /**
     * Prefixing with the class name keeps the extra keys distinct from other activities' keys.
     */
    private static final String PREFIX = VerizonCloudLoginActivity.class.getName() + '.';
    public static final String EXTRA_SHOW_SUCCESS_DIALOG = PREFIX + "EXTRA_SHOW_SUCCESS_DIALOG";

    /**
     * Request code of the success dialog, matched in onActivityResult.
     */
    private static final int REQUEST_LOGIN_SUCCESS_POPUP = 0;

    private CloudLoginVerizonBinding mBinding;
    private Validators mValidators;
    private boolean mShowSuccessDialog;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Defaults to false when the extra is absent, so the screen then finishes straight after a
        // successful login.
        mShowSuccessDialog = getIntent().getBooleanExtra(EXTRA_SHOW_SUCCESS_DIALOG, false);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.cloud_login_verizon);
        // Both fields must be non-empty; onLoginClicked checks these validators before sending
        // anything.
        mValidators = Validators.newValidators();
        mValidators.addNotEmptyValidator(mBinding.edtLogin);
        mValidators.addNotEmptyValidator(mBinding.edtPassword);

        int highlightColor = getResources().getColor(R.color.common_primary);
        Link forgotPassword = new Link(getString(R.string.cloud_login_verizon_txtForgotPasswordOrUserId_password))
                .setTextColor(highlightColor)
                .setUnderlined(false)
                .setOnClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String clickedText) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // ACTION_VIEW hands the recovery page to an external browser, unlike the
                        // terms link, which stays in the app.
                        i.setData(Uri.parse(getString(R.string.url_verizon_forgotPassword)));
                        startActivity(i);
                    }
                });
        Link forgotUserId = new Link(getString(R.string.cloud_login_verizon_txtForgotPasswordOrUserId_userId))
                .setTextColor(highlightColor)
                .setUnderlined(false)
                .setOnClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String clickedText) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(getString(R.string.url_verizon_forgotUserId)));
                        startActivity(i);
                    }
                });
        // Both links go on the same text view; LinkBuilder finds each link's string inside that
        // view's text.
        LinkBuilder.on(mBinding.txtForgotPasswordOrUserId).addLink(forgotPassword).addLink(forgotUserId).build();

        Link terms = new Link(getString(R.string.cloud_login_verizon_txtTerms_link))
                .setTextColor(highlightColor)
                .setUnderlined(false)
                .setOnClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String clickedText) {
                        // The terms open in the in-app WebViewActivity with an explicit title.
                        Intent intent = new Intent(thiz, WebViewActivity.class);
                        intent.setData(Uri.parse(getString(R.string.url_verizon_termsAndConditions)));
                        intent.putExtra(WebViewActivity.EXTRA_TITLE, getString(R.string.terms_title));
                        startActivity(intent);
                    }
                });
        LinkBuilder.on(mBinding.txtTerms).addLink(terms).build();

        mBinding.edtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key sends a down and an up event; only the down event, or an
                // IME action that has no event, triggers login. The up event is consumed so login
                // does not fire twice.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
                // Passes null because onLoginClicked never reads its view argument.
                onLoginClicked(null);
                return true;
            }
        });
    }

    public void onLoginClicked(View v) {
        // Login is attempted only when showErrors() returns true.
        if (mValidators.showErrors()) {
            // Both values are trimmed, so leading and trailing spaces are dropped from what is
            // sent and what is stored.
            final String login = mBinding.edtLogin.getText().toString().trim();
            final String password = mBinding.edtPassword.getText().toString().trim();

            // Builds the single credential string the login call expects from both values.
            String verizonCloudLogin = AppPrefsHelper.getVerizonCloudLoginPasswordBase64(login, password);
            IApiClientRequest request = ApiClientRequestFactory.newRequest();
            // The callback reads the login outcome from res; its own Boolean argument is not used.
            final FutureResult<Boolean> res = request.getStub(IVerizonMediaApiFutured.class).login(verizonCloudLogin);
            IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
                @Override
                public void onResult(Boolean networkCalled) {
                    Boolean result = res.getResult();
                    // A null result counts as failure, the same as false.
                    if (!Boolean.TRUE.equals(result)) {
                        errorMessage(R.string.cloud_login_verizon_login_fail);
                    } else {
                        // Credentials are saved only after the server has accepted them.
                        AppPrefsHelper.get(thiz).putVerizonCloudLogin(login);
                        AppPrefsHelper.get(thiz).putVerizonCloudPassword(password);
                        if (mShowSuccessDialog) {
                            Intent i = new Intent(thiz, DialogActivity.class);
                            i.putExtra(DialogActivity.EXTRA_LAYOUT, R.layout.cloud_login_verizon_success_dialog);
                            i.putExtra(DialogActivity.EXTRA_BUTTON_POSITIVE, getString(R.string.cloud_login_verizon_success_positive));
                            // Started for a result, so the next step is decided in
                            // onActivityResult while this activity stays open.
                            startActivityForResult(i, REQUEST_LOGIN_SUCCESS_POPUP);
                        }
                        // RESULT_OK is set before any finish, so the activity that started this
                        // login sees the success in either branch.
                        setResult(RESULT_OK);
                        shortToast(R.string.cloud_login_verizon_login_success);
                        // Without the success dialog nothing further happens here, so the screen
                        // closes at once.
                        if (! mShowSuccessDialog)
                            finish();
                    }
                }

                @Override
                public void onException(Exception exception) {
                }
            };
            RequestWithDialog.Builder builder = RequestWithDialog.getBuilder()
                    .messageOngoing(R.string.cloud_login_verizon_login_ongoing)
                    .colorResource(R.color.verizon_primary)
                    .successType(TaskDialog.Type.DONE_CLOUD_VERIZON)
                    .callback(callback);
            // The login request is sent only here; the callback above runs when it completes.
            builder.build().doIt(thiz, request);
        }
    }

    public void onShowPasswordClicked(View v) {
        boolean on = mBinding.chkShowPassword.isChecked();
        if (on) {
            // Changing to a password input type can switch the field to a monospace font, so the
            // typeface is set again in both branches.
            mBinding.edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mBinding.edtPassword.setTypeface(Typeface.SANS_SERIF);
        } else {
            mBinding.edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mBinding.edtPassword.setTypeface(Typeface.SANS_SERIF);
        }
        // Moves the caret to the end of the text after the input type change.
        mBinding.edtPassword.setSelection(mBinding.edtPassword.getText().length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_LOGIN_SUCCESS_POPUP: {
                // Cancelling the success dialog just closes the login screen. Any other result
                // opens the media post screen with the cloud section shown, then closes this one.
                if (resultCode == RESULT_CANCELED) {
                    finish();
                } else {
                    Intent postIntent = new Intent(thiz, MediaPostActivity.class);
                    postIntent.putExtra(MediaPostActivity.EXTRA_SHOW_CLOUD, true);
                    startActivity(postIntent);
                    finish();
                }
            } break;

        }
    }
}

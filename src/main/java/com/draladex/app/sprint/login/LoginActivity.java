package com.draladex.app.sprint.login;

import com.draladex.app.common.base.BaseActivity;

/**
 * The operator version's sign-in screen; the web sign-in (AuthWebviewActivity) hands it the signed-in account
 * under {@link #EXTRA_ACCOUNT}.
 */
public class LoginActivity extends BaseActivity {

	public static final String EXTRA_ACCOUNT = LoginActivity.class.getName() + ".EXTRA_ACCOUNT";
}

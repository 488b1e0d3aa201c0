package com.draladex.app.password;

import android.os.Bundle;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.data.SimpleDataActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.util.support.SupportUtil;
import com.dranero.fiz.api.account.IAccount;

/**
 * The password of the account, from the settings. The backend's API has no call that sets a password (the
 * account signs in through the operator's sign-in), so the screen shows the login the password belongs to and
 * sends nothing.
 */
public class PasswordEditActivity extends SimpleDataActivity {

	private IAccount mAccount;

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		setContentView(R.layout.password_edit);
	}

	@Override
	protected Runnable onLoadData(DataAccess dataAccess, CacheRequest cacheRequest, CacheControl cacheControl) {
		final CacheResult<IAccount> account = dataAccess.getLoggedAccount(cacheRequest, cacheControl);
		return () -> mAccount = account.getCurrent();
	}

	@Override
	public void onDataLoaded() {
		((TextView) findViewById(R.id.txtLogin)).setText(SupportUtil.getLogin(mAccount));
	}
}

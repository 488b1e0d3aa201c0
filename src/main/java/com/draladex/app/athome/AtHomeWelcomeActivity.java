/*
 * Shows the at-home welcome screen; its start button opens the setup screen and closes this one,
 * so Back from setup skips the welcome.
 */
package com.draladex.app.athome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;

public class AtHomeWelcomeActivity extends BaseActivity {


	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		setContentView(R.layout.at_home_welcome);

	}
	
	public void onStartClicked(View view) {
		startActivity(new Intent(thiz, AtHomeSetupActivity.class));
		finish();
	}

}

/*
 * Shows the about layout and fills its version text with the versionName that the package manager
 * reports for the app's own package.
 */
package com.draladex.app.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;

/**
 * About the app: its name and the version installed.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		DataBindingUtil.setContentView(this, R.layout.about);
		String version;
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// TextView.setText(null) shows empty text, so a failed lookup leaves the version
			// blank.
			version = null;
		}
		((TextView) findViewById(R.id.txtVersion)).setText(version);
	}
}

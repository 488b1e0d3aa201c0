/*
 * Sets the settings layout through data binding and adds a new settings list fragment into the
 * layout's conContent container, inside the transaction the base activity supplies.
 */
package com.draladex.app.settings;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;

/**
 * The settings screen: it hosts the settings list (SettingsListFragment).
 */
public class SettingsActivity extends BaseActivity {

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		DataBindingUtil.setContentView(this, R.layout.settings);
	}

	@Override
	protected void onInitFragments(FragmentTransaction transaction) {
		transaction.add(R.id.conContent, SettingsListFragment.Companion.newInstance());
	}
}

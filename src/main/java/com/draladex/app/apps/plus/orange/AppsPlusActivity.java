/*
 * Hosts the AppsPlus app grid fragment in the conContent container, with an up arrow in the action
 * bar.
 */
package com.draladex.app.apps.plus.orange;

import android.os.Bundle;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.task.list.TaskListFragment;
import com.orange.essentials.appsplus.frag.AppsPlusAppGridFragment;

public class AppsPlusActivity extends BaseActivity {

	
	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		super.onInitViews(savedInstanceState);
		setContentView(R.layout.activity_apps_plus);		
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);					

		// The grid is added only on a fresh start, because after recreation the fragment manager
		// restores the existing one. It is tagged with TaskListFragment's class name.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.conContent, new AppsPlusAppGridFragment(),
					TaskListFragment.class.getName()).commit();
		}
		
	}
	
}

package com.draladex.app.family.manage.dispatch;

import android.content.Intent;
import android.os.Bundle;

import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.family.profile.FamilyProfileActivity;

/**
 * Where managing the family picked before (the family picker forwards here) takes place: the family's profile,
 * with its members and the invitations.
 */
public class FamilyManageDispatchActivity extends BaseActivity {

	@Override
	protected void onInit(Bundle savedInstanceState) {
		startActivity(new Intent(this, FamilyProfileActivity.class));
		finish();
	}
}

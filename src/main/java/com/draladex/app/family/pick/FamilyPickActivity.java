/*
 * Lists the user's families by name and, on a tap, makes the tapped family the one in use. The
 * list is built in onInitViews. onLoadData requests the families and returns a Runnable that
 * copies them into mFamilies. onDataLoaded turns them into rows in the same order, so a row
 * position indexes mFamilies directly.
 */
package com.draladex.app.family.pick;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.draladex.app.common.data.SimpleDataActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.IntentUtil;
import com.dranero.fiz.api.account.IExtendedFamily;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of their families: it becomes the family in use, and the screen that
 * EXTRA_FORWARD_INTENT holds opens for it.
 */
public class FamilyPickActivity extends SimpleDataActivity {

	/** Parcelable extra: the intent to start once a family is picked. */
	public static final String EXTRA_FORWARD_INTENT = FamilyPickActivity.class.getName() + ".EXTRA_FORWARD_INTENT";

	private ListView mList;
	private List<IExtendedFamily> mFamilies;

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		mList = new ListView(this);
		setContentView(mList);
		mList.setOnItemClickListener((parent, view, position, id) -> onFamilyPicked(mFamilies.get(position)));
	}

	@Override
	protected Runnable onLoadData(DataAccess dataAccess, CacheRequest cacheRequest, CacheControl cacheControl) {
		final CacheResult<List<IExtendedFamily>> families = dataAccess.getExtendedFamilyList(cacheRequest, cacheControl);
		return () -> mFamilies = families.getCurrent();
	}

	@Override
	public void onDataLoaded() {
		List<String> names = new ArrayList<>();
		for (IExtendedFamily family : mFamilies) {
			names.add(family.getName());
		}
		mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
	}

	private void onFamilyPicked(IExtendedFamily family) {
		// The family's meta id, as text, is the scope stored by MultiFamilyManager and passed on
		// with the forward intent.
		String familyScope = family.getMetaId().toString();
		MultiFamilyManager.get().setFamilyScope(familyScope);
		Intent forward = getIntent().getParcelableExtra(EXTRA_FORWARD_INTENT);
		// Without a forward intent the scope is still switched, and the screen just closes.
		if (forward != null) {
			startActivity(IntentUtil.setFamilyScope(forward, familyScope));
		}
		finish();
	}
}

/*
 * Lets the user pick a task list and returns it to the caller. The activity reads the current
 * category id, the hidden categories, the type for new lists and an optional app widget id from
 * its launching intent. It copies them into the arguments of a CategorySelectorFragment, which it
 * adds to the layout. When the fragment reports a choice, the activity hands back that list's
 * name, meta id and object as a RESULT_OK result and finishes. The fragment casts its host to the
 * listener interface, so it only works inside an activity that implements it, such as this one.
 */
package com.draladex.app.task.category.selector;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.task.TaskListTypeEnum;

import java.util.ArrayList;

public class CategorySelectorActivity extends BaseActivity implements CategorySelectorFragment.onCategorySelectedListener {

	/**
	 * Prefixing each key with the class name and a dot keeps these extras from clashing with keys
	 * of the same short name used elsewhere.
	 */
	private static final String PREFIX = CategorySelectorActivity.class.getName() + ".";
	public static final String EXTRA_CATEGORY_NAME = PREFIX + "EXTRA_CATEGORY_NAME";
	public static final String EXTRA_CATEGORY_ID = PREFIX + "EXTRA_CATEGORY_ID";
	public static final String EXTRA_HIDDEN_CATEGORIES = PREFIX + "EXTRA_HIDDEN_CATEGORIES";
	public static final String EXTRA_CATEGORY = PREFIX + "EXTRA_CATEGORY";
	public static final String EXTRA_NEW_CATEGORY_TYPE = PREFIX + "EXTRA_NEW_CATEGORY_TYPE";

	private MetaId mCategoryMetaId;
	private ArrayList<MetaId> mHiddenCategories = new ArrayList<>();
	/**
	 * new category type
	 */
	private TaskListTypeEnum mNewCategoryType;

	/**
	 * This is only assigned when the intent has extras. Otherwise it keeps the int default 0,
	 * which equals AppWidgetManager.INVALID_APPWIDGET_ID, so no widget id is forwarded.
	 */
	private int mAppWidgetId;

	@Override
	protected void onInitViews(@Nullable final Bundle savedInstanceState) {
		setContentView(R.layout.event_param_activity);
	}

	@Override
	protected void onInit(@Nullable final Bundle savedInstanceState) {

		mCategoryMetaId = (MetaId) getIntent().getSerializableExtra(EXTRA_CATEGORY_ID);
		// A missing extra yields null here. The fragment checks for null before filtering, so
		// every list is then shown.
		mHiddenCategories = (ArrayList<MetaId>) getIntent().getSerializableExtra(EXTRA_HIDDEN_CATEGORIES);
		mNewCategoryType = (TaskListTypeEnum) getIntent().getSerializableExtra(EXTRA_NEW_CATEGORY_TYPE);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}

	}

	@Override
	protected void onInitFragments(@NonNull FragmentTransaction ft) {

		Bundle args = new Bundle();
		args.putSerializable(EXTRA_CATEGORY_ID, mCategoryMetaId);
		args.putSerializable(EXTRA_HIDDEN_CATEGORIES, mHiddenCategories);
		args.putSerializable(EXTRA_NEW_CATEGORY_TYPE, mNewCategoryType);

		// Skipping the invalid id leaves the key absent, so the fragment's getInt falls back to
		// INVALID_APPWIDGET_ID.
		if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
			args.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		}

		CategorySelectorFragment categorySelectorFragment = new CategorySelectorFragment();
		categorySelectorFragment.setArguments(args);

		ft.add(R.id.conList, categorySelectorFragment);
	}

	@Override
	public void onCategorySelected(final ITaskList category) {
		Intent resultIntent = new Intent();
		resultIntent.putExtra(EXTRA_CATEGORY_NAME, category.getName());
		resultIntent.putExtra(EXTRA_CATEGORY_ID, category.getMetaId());
		resultIntent.putExtra(EXTRA_CATEGORY, category);
		setResult(RESULT_OK, resultIntent);
		finish();
	}

}

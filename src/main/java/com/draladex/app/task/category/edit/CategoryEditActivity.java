/*
 * Screen for creating or renaming a task category. An id in the intent is taken as the old name:
 * it prefills the field and turns the save into an update, while a missing id means creation.
 * Nothing is fetched, so loading finishes at once. Saving puts the create/update call and a
 * category-list fetch on one cache request, which is handed to RequestWithDialog.
 */
package com.draladex.app.task.category.edit;

import android.os.Bundle;
import android.widget.EditText;

import com.draladex.R;
import com.draladex.analytics.AnalyticsHelper;
import com.draladex.analytics.Event;
import com.draladex.app.common.edit.EditActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.IntentUtil;
import com.draladex.util.KeyboardUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.validation.Validators;

public class CategoryEditActivity extends EditActivity {

	// Intents

	private String mOldName;
	private EditText mEdtName;
	private Validators mValidators;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		// Null when the intent carries no id. onSave reads that null as creation and passes it on
		// as the old name.
		mOldName = IntentUtil.getId(getIntent());
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		setContentView(R.layout.category_create);
		mEdtName = (EditText) findViewById(R.id.edtName);
		mValidators = Validators.newValidators();
		// The name field is the only input, and it must be non-empty before a save.
		mValidators.addNotEmptyValidator(mEdtName);
		mValidators.addListener(this);

		if (mOldName != null) {
			mEdtName.append(mOldName);
		}
		KeyboardUtil.showKeyboard(mEdtName);
	}

	@Override
	protected boolean showErrors() {
		return mValidators.showErrors();
	}

	@Override
	public void onLoadData(CacheControl cacheControl) {
		// No remote data is needed, so loading is reported complete right away.
		notifyDataLoaded();
	}

	@Override
	public void onDataLoaded() {
	}

	@Override
	protected void onSave() {
		AnalyticsHelper.get().trackEvent(Event.Category.TASKS, Event.Action.POST, Event.Label.TASK_LIST);

		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		// Sends the old name (null for a new category) together with the field's current text. The
		// call is only queued on cacheRequest, the same request that the category-list call below
		// is added to.
		dataAccess.categoryCreateOrUpdate(cacheRequest, mOldName, mEdtName.getText().toString());

		// For refresh
		dataAccess.getCategoryList(cacheRequest, CacheControl.NETWORK);

		boolean isCreation = mOldName == null;
		int messageSuccessId = isCreation ? R.string.category_create_createdToast : R.string.category_create_updatedToast;

		// The success toast depends on isCreation, and finishOnSuccess(true) closes the screen
		// after a successful save.
		RequestWithDialog.getBuilder().messageOngoing(R.string.category_create_saving).messageSuccess(messageSuccessId).messageFail().finishOnSuccess(true).build().doIt(this, cacheRequest);
	}

}

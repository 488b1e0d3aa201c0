/*
 * Edits one member's first and last name. onInit takes the account id from the intent, onLoadData
 * reads the profile map and keeps the matching profile, and onDataLoaded fills both fields from
 * it. onSave sends setProfile with the two names and, in the same request, rereads the family list
 * and the profiles from the network. On success every cache entry is marked stale and the screen
 * closes.
 */
package com.draladex.app.member.edit;

import android.os.Bundle;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.draladex.R;
import com.draladex.app.common.edit.EditActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.util.IntentUtil;
import com.draladex.util.RequestWithDialog;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.Map;

/**
 * Edits the name of the member whose account id the intent carries (IntentUtil.setId).
 */
public class MemberEditActivity extends EditActivity {

	private Long mAccountId;
	private IProfile mProfile;
	private EditText mEdtFirstName;
	private EditText mEdtLastName;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		mAccountId = IntentUtil.getIdAsLong(getIntent());
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		DataBindingUtil.setContentView(this, R.layout.member_edit);
		mEdtFirstName = findView(R.id.edtFirstName);
		mEdtLastName = findView(R.id.edtLastName);
	}

	@Override
	public void onLoadData(CacheControl cacheControl) {
		CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		final CacheResult<Map<MetaId, ? extends IProfile>> profileMap = DataAccessFactory.getDataAccess().getProfileMap(request, cacheControl);
		request.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean result) {
				// A null result is ignored: no profile is stored and notifyDataLoaded is not
				// called, so the fields keep their content.
				if (result == null) {
					return;
				}
				Map<MetaId, ? extends IProfile> profiles = profileMap.getCurrent();
				// Looked up by an account MetaId built from mAccountId; a missing map leaves
				// mProfile null.
				mProfile = profiles == null ? null : profiles.get(new MetaId(MetaIdTypeEnum.account, mAccountId));
				notifyDataLoaded();
			}

			@Override
			public void onException(Exception e) {
				onLoadDataException(e);
			}
		});
		request.doIt();
	}

	@Override
	public void onDataLoaded() {
		// With no profile found both fields stay empty, and the user may still type and save.
		if (mProfile == null) {
			return;
		}
		mEdtFirstName.setText(mProfile.getFirstName());
		mEdtLastName.setText(mProfile.getLastName());
	}

	@Override
	protected void onSave() {
		IApiClientRequest request = ApiClientRequestFactory.newRequest();
		// Only the account id and both names are given; every other argument of setProfile is
		// null.
		request.getStub(IAccountApiFutured.class).setProfile(mAccountId, mEdtFirstName.getText().toString(), mEdtLastName.getText().toString(),
				null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
		// the family and the profiles are read again after the change, in the same request: the screens that come back
		// read them from the cache
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(request);
		// These network reads share the request that carries setProfile, so they run in the same
		// call after the change.
		DataAccessFactory.getDataAccess().getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);
		DataAccessFactory.getDataAccess().getProfileMap(cacheRequest, CacheControl.NETWORK);
		RequestWithDialog.getBuilder()
				.messageOngoing()
				.messageFail()
				.callback(new IFutureCallback<Boolean>() {
					@Override
					public void onResult(Boolean result) {
						// Marks every cached entry stale on success, not only the family and the
						// profiles just reread.
						DataAccessFactory.getDataAccess().markEverythingAsStale();
					}

					@Override
					public void onException(Exception e) {
					}
				})
				.finishOnSuccess(true)
				.build()
				.doIt(this, cacheRequest);
	}
}

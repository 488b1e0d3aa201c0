package com.draladex.multifamily;

import android.content.Context;

import com.draladex.DralaDexApplication;
import com.draladex.app.dashboard.data.DashboardViewModel;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.ObjectUtil;
import com.draladex.util.exception.ExceptionUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

/**
 * Process-wide holder of the selected family scope, cached in memory and persisted in AppPrefs so
 * it survives restarts.
 */
public class MultiFamilyManager {

	public static final String			NO_FAMILY_SCOPE			= "NO_FAMILY_SCOPE";
	public static final String			PARAM_SCOPE				= "scope";

	private static final MultiFamilyManager	INSTANCE				= new MultiFamilyManager();

	private final Context					mContext			= DralaDexApplication.getApplication();

	/** The familyScope of the current family scoped <br>
	 * Loaded from AppPrefs when not yet set */
	private volatile String					mCurrentFamilyScope	= null;

	public static MultiFamilyManager get() {
		return INSTANCE;
	}

	// PRIVATE
	private MultiFamilyManager() {
	}

	/** Set current family scope
	 * 
	 * @param familyScope The familyScope of the current family scope
	 *            <br>
	 *            Launch an async worker to retrieve all account content */
	public void setFamilyScope(final String familyScope) {
		setFamilyScope(familyScope, true, true);
	}

	/**
	 * 
	 * @param familyScope The familyScope of the current family scope
	 * @param triggerContentFetching do we trigger content fetching ? overkill when we are just editing the family */
	public void setFamilyScope(final String familyScope, final boolean triggerContentFetching) {
		setFamilyScope(familyScope, triggerContentFetching, true);
	}

	/** Set current family scope
	 * 
	 * @param familyScope The familyScope of the current family scope
	 * @param triggerContentFetching Launch a worker to retrieve all account content
	 * @param async run the worker on the async executor instead of the calling thread */
	public void setFamilyScope(final String familyScope, final boolean triggerContentFetching, final boolean async) {
		if (familyScope == null) {
			return;
		}

		AppPrefsHelper appPrefs = AppPrefsHelper.get(mContext);
		final String oldFamilyScope;
		synchronized (this) {
			// Compared against the stored prefs value rather than the memory field, so re-selecting
			// the persisted scope is a no-op and starts no fetch.
			if (ObjectUtil.equals(appPrefs.getCurrentFamilyScope(), familyScope)) {
				return;
			}

			// Kept so the worker can restore the previous scope if the fetch fails; both the memory
			// field and AppPrefs are restored.
			oldFamilyScope = appPrefs.getCurrentFamilyScope();
			appPrefs.putCurrentFamilyScope(familyScope);
			mCurrentFamilyScope = familyScope;
		}

		if (!triggerContentFetching) {
			return;
		}

		// Runs only when content fetching is requested.
		DashboardViewModel.setRefreshActivities();

		Runnable lRunnable = new Runnable() {

			@Override
			public void run() {
				try {
					CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
					DataAccessFactory.getDataAccess().getAccountState(request, CacheControl.NETWORK);
					request.addCallback(new IFutureCallback<Boolean>() {

						@Override
						public void onException(Exception pException) {
							// Only a FamilyDoesNotExist cause restores the old scope; other
							// failures reported here leave the new scope in place.
							if (ExceptionUtil.hasCause(pException, FizFamilyDoesNotExistException.class)) {
								Log.w("setFamilyScope Caught an 'FamilyDoesNotExist' exception: put back old family");
								restoreFamilyScope(familyScope, oldFamilyScope);
							}
						}

						@Override
						public void onResult(Boolean pResult) {
						}
					});
					if (async) {
						request.doIt();
					} else {
						// Runs the request on the calling thread; get() then blocks until it
						// completes, so failures reach the catch below.
						request.doItInThisThread();
						request.get();
					}
				} catch (Throwable t) {
					// Any throwable, including one rethrown by get(), restores the previous scope
					// unless a newer one was selected meanwhile.
					Log.w(t, "setFamilyScope , put back old scope");
					restoreFamilyScope(familyScope, oldFamilyScope);
				}
			}
		};
		if (async) {
			DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR.execute(lRunnable);
		} else {
			lRunnable.run();
		}
	}

	/** Get current family familyScope
	 * 
	 * @return current family familyScope or NO_FAMILY_SCOPE if no any selected */
	public String getFamilyScope() {
	    if (mCurrentFamilyScope == null) {
            mCurrentFamilyScope = AppPrefsHelper.get(mContext).getCurrentFamilyScope();

            // The field stays null here, so every later call reads prefs again until a scope is
            // stored.
            if (mCurrentFamilyScope == null) {
                return NO_FAMILY_SCOPE;
            }
        }
		return mCurrentFamilyScope;
	}

	public boolean hasFamilyScope()
	{
	    // Always reloads from prefs, overwriting the cached value even with null.
	    mCurrentFamilyScope = AppPrefsHelper.get(mContext).getCurrentFamilyScope();
	    return (mCurrentFamilyScope != null);
	}

	public void resetFamilyScope() {
		AppPrefsHelper.get(mContext).removeCurrentFamilyScope();
		mCurrentFamilyScope = null;
	}

	public void initializeFamilyScope() throws Exception {
		IApiClientRequest request = ApiClientRequestFactory.newRequest(null);
		FutureResult<IFamily> future = request.getStub(IAccountApiFutured.class).getLoggedFamily();
		// Blocks until the response arrives; if it throws, neither the field nor prefs are
		// updated.
		request.doRequestAsync().get();
		mCurrentFamilyScope = future.get().getMetaId().toString();

		AppPrefsHelper.get(mContext).putCurrentFamilyScope(mCurrentFamilyScope);
	}

	public MetaId getFamilyScopeAsMetaId() {
		// When no scope is set this parses the NO_FAMILY_SCOPE marker string.
		return MetaId.parse(getFamilyScope(), true);
	}

	private synchronized void restoreFamilyScope(String failedFamilyScope, String oldFamilyScope) {
		AppPrefsHelper appPrefs = AppPrefsHelper.get(mContext);
		if (!ObjectUtil.equals(appPrefs.getCurrentFamilyScope(), failedFamilyScope)) {
			return;
		}
		mCurrentFamilyScope = oldFamilyScope;
		if (oldFamilyScope == null) {
			appPrefs.removeCurrentFamilyScope();
		} else {
			appPrefs.putCurrentFamilyScope(oldFamilyScope);
		}
	}
}

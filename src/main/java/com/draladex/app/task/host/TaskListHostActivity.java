/*
 * Hosts the task section: loads families, profiles, categories, the logged account, admin right,
 * tasks, invitations and account state on one cache request, then builds a view pager of task list
 * pages and feeds the member selector. Pages read the loaded task list and the member filter back
 * through the callback methods. Choosing a member or the whole family changes the filter and
 * broadcasts a reload to the pages. Completion toggles are checked against the logged account,
 * sent to the server, and followed by a data reload, while family-picking callbacks are forwarded
 * to a helper fragment.
 */
package com.draladex.app.task.host;

import android.content.DialogInterface;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.Toast;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.common.data.DataLoader;
import com.draladex.app.event.browse.member.MemberSelectorCallbacks;
import com.draladex.app.event.browse.member.MemberSelectorFragment;
import com.draladex.app.family.list.FamilyListFragment;
import com.draladex.app.family.pick.FamilyPickCallbacks;
import com.draladex.app.family.pick.FamilyPickHelper;
import com.draladex.app.task.category.list.CategoryListActivity;
import com.draladex.app.task.edit.TaskEditActivity;
import com.draladex.app.task.list.TaskListFragment;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.TaskListHostBinding;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.FamilyMemberUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.InvitationUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.handler.HandlerUtil;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.dranero.fiz.api.category.CategoryBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.api.task.AssigneeBean;
import com.dranero.fiz.api.task.ITaskApiFutured;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TaskListHostActivity extends DataActivity implements FamilyPickCallbacks, TaskCallbacks, MemberSelectorCallbacks {

	private final static int REQUEST_CATEGORY_LIST = 0;
	@SuppressWarnings("unused")
	private final static int REQUEST_CATEGORY_RENAME = 1;
	
	/**
	 * Page shown after each data load and after returning from the category list; starts on the
	 * all-tasks page and follows the user's swipes through onPageSelected.
	 */
	protected int mCurrentPage = TaskListFragmentPagerAdapter.PAGE_INDEX_ONGOING;
	
	/**
	 * Lets the logged account complete tasks it is not entitled to, but only after a confirmation
	 * dialog.
	 */
	private boolean mIsAdmin;
	private List<CategoryBean> mCategoryList;
	private ExtendedFamilyBean mFamily;
	private IAccount mLoggedAccount;
	private List<TaskBean> mTaskList;
	private Map<MetaId, ? extends IProfile> mProfileMap;

	private AccountStateBean mAccountState;
	
	private TaskListHostBinding mBinding;
	private MemberSelectorFragment mMemberSelectorFragment;
	private FamilyPickHelper mFamilyPickHelper;
	
	/**
	 * Account id the task pages filter on; null means no member filter.
	 */
	private Long mFilterAccountId;
	
	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		mBinding = DataBindingUtil.setContentView(this, R.layout.task_list_host);
		mBinding.swipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
	}

	@Override
	protected boolean isHomeDrawer() {
		return true;
	}

	@Override
	protected void onInitFragments(FragmentTransaction transaction) {
		// The getters below look these fragments up again by container id or tag whenever the
		// fields are null.
		transaction.add(R.id.conMemberSelector, mMemberSelectorFragment = MemberSelectorFragment.newInstance(MemberSelectorFragment.Caller.FROM_TASKS_SECTION));
		
		transaction.add(R.id.conFamilyList, FamilyListFragment.newInstance(true, R.layout.family_list_switch, R.layout.family_list_switch_item, false));
		transaction.add(mFamilyPickHelper = FamilyPickHelper.newInstance(), FamilyPickHelper.class.getName());
		
	}

	/**
	 * Returns the stored helper, or the fragment added under its class-name tag; null if neither
	 * exists.
	 */
	private FamilyPickHelper getFamilyPickHelper() {
		if (mFamilyPickHelper == null)
			mFamilyPickHelper = (FamilyPickHelper)getSupportFragmentManager().findFragmentByTag(FamilyPickHelper.class.getName());
		return mFamilyPickHelper;
	}
	
	private MemberSelectorFragment getMemberSelectorFragment() {
		if (mMemberSelectorFragment == null)
			mMemberSelectorFragment = (MemberSelectorFragment)getSupportFragmentManager().findFragmentById(R.id.conMemberSelector);
		return mMemberSelectorFragment;
	}
	
	@Override
	public void onBackPressed() {
		boolean res = false;
		// The helper gets the back press first, and the default behaviour runs only when it is
		// absent or reports it did not handle it.
		if (getFamilyPickHelper() != null) {
			res = getFamilyPickHelper().onBackPressed();
		}
		
		if (!res)
			super.onBackPressed();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.task_list_host, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res;
		switch (item.getItemId()) {
		
		case R.id.action_add:
			startCreateActivity();
			res = true;
			break;
		case R.id.action_categoryList:
			// Handled in onActivityResult, where a returned index moves the pager.
			startActivityForResult(new Intent(this, CategoryListActivity.class), REQUEST_CATEGORY_LIST);
			res = true;
			break;
			
		default:
			res = super.onOptionsItemSelected(item);
			break;
		}
		return res;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	
	@Override
	public void onLoadData(CacheControl cacheControl) {
		// All eight reads are registered on one request, and the single callback below reads every
		// result when that request reports back.
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		
		final CacheResult<List<IExtendedFamily>> extendedFamilyList = dataAccess.getExtendedFamilyList(cacheRequest, cacheControl);
		final CacheResult<Map<MetaId, ? extends IProfile>> profileMap = dataAccess.getProfileMap(cacheRequest, cacheControl);
		final CacheResult<List<CategoryBean>> categoryList = dataAccess.getCategoryList(cacheRequest, cacheControl);
		final CacheResult<IAccount> loggedAccount = dataAccess.getLoggedAccount(cacheRequest, cacheControl);
		final CacheResult<FamilyAdminRightEnum> adminRight = dataAccess.getLoggedAdminRight(cacheRequest, cacheControl);
		final CacheResult<List<TaskBean>> taskList = dataAccess.getTaskList(cacheRequest, cacheControl);
		final CacheResult<List<IInvitation>> invitationList = dataAccess.getInvitationList(cacheRequest, cacheControl);
		final CacheResult<AccountStateBean> accountStateResult = dataAccess.getAccountState(cacheRequest, cacheControl);
		
		cacheRequest.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean isNetwork) {
				// Records whether the data came from the network; onDataLoaded uses this to decide
				// whether to stop the refresh spinner.
				setResultIsFromNetwork(isNetwork);
				
				mCategoryList = categoryList.getCurrent();
				mFamily = FamilyUtil.getCurrentExtendedFamily(extendedFamilyList.getCurrent());
				mProfileMap = profileMap.getCurrent();
				
				// Members are sorted by right and name before the family is handed to the member
				// selector below.
				FamilyMemberUtil.sortFamilyMembersByRightAndName(mFamily);
				mLoggedAccount = loggedAccount.getCurrent();
				mIsAdmin = FamilyAdminRightEnum.isAdmin(adminRight.getCurrent());
				mTaskList = taskList.getCurrent();
				mAccountState = accountStateResult.getCurrent();
				
				// Every field is assigned before this notification, so anything reading them from
				// it sees this load's values.
				notifyDataLoaded();
				
				getMemberSelectorFragment().setShowGeolocBadges(false);
				getMemberSelectorFragment().setFamily(mFamily);
				final List<IInvitation> invitationListCurrent = invitationList.getCurrent();
				// The returned invitation list is sorted in place by status before the selector
				// receives it.
				Collections.sort(invitationListCurrent, InvitationUtil.INVITATION_STATUS_COMPARATOR);
				getMemberSelectorFragment().setInvitationList(invitationListCurrent);

				getMemberSelectorFragment().notifyDataLoaded();
			}
			@Override
			public void onException(Exception exception) {
				onLoadDataException(exception);
			}
		});
		cacheRequest.doIt();
	}
	
	@Override
	public void onDataLoaded() {
		
		// The pager gets a new adapter on every load, so categories added or removed since the
		// last load show up.
		populateViewPager();
		
		// Restores the remembered page on the freshly built adapter without animation.
		mBinding.viewPager.setCurrentItem(mCurrentPage, false);
		
		// The spinner is cleared only for network results; a result served only from cache does
		// not end a pull-to-refresh.
		if (getResultIsFromNetwork()) {
			mBinding.swipeRefreshLayout.setRefreshing(false);
		}
		
	}
	
	private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Pull-to-refresh forces a network reload instead of reading the cache.
			requestLoadData(CacheControl.NETWORK);
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CATEGORY_LIST: {
				// -1 means no category was picked (or no result came back). Any other value is used
				// directly as a pager position.
				final int selectedIndex = data == null ? -1 : data.getIntExtra(CategoryListActivity.EXTRA_SELECTED_INDEX, -1);
				if (selectedIndex != -1) {
					mCurrentPage = selectedIndex;
					// mCurrentPage is set first, so a reload before this runs also lands on the
					// chosen page; the animated jump itself waits 500 ms on the main handler.
					HandlerUtil.getMainHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mBinding.viewPager.setCurrentItem(mCurrentPage, true);
						}
					}, 500);
				}
				break;
			}
			default:
				break;
		}
	}
	
	@Override
	public void onMemberSelected(@NonNull IExtendedFamilyMember member, @Nullable View sharedViewProfile) {
		// The id is later read through getFilterAccountId, and the local reload broadcast tells
		// listening task pages to load again with it.
		mFilterAccountId = member.getAccountId();
		shortToast(getString(R.string.task_listHost_filteringToast, member.getFirstName()));
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(TaskListFragment.ACTION_RELOAD));
	}
	
	@Override
	public void onFamilySelected() {
		// Null removes the member filter; the broadcast makes the pages reload without it.
		mFilterAccountId = null;
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(TaskListFragment.ACTION_RELOAD));
	}
	
	@Override
	public Long getFilterAccountId() {
		return mFilterAccountId;
	}
	
	private void populateViewPager() {
		// Skips building the pager once the activity is destroyed.
		if (!isDestroyed_()) {
			// Passed on as a string, or as null when the family has no picture.
			final String familyPictureUri = mFamily.getPictureUri() == null ? null : mFamily.getPictureUri().toString();
			
			// Each adapter has its own hashCode, which feeds the item ids, so every page is
			// rebuilt from the new lists rather than reused.
			final TaskListFragmentPagerAdapter adapter = new TaskListFragmentPagerAdapter(this, mCategoryList, mProfileMap, familyPictureUri);
			mBinding.viewPager.setAdapter(adapter);
			mBinding.viePageIndicator.setViewPager(mBinding.viewPager);
			// The listener is attached to the indicator, which is bound to the pager; only
			// selections matter, to remember the page across reloads.
			mBinding.viePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int state) {
					
				}
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}
				@Override
				public void onPageSelected(int position) {
					mCurrentPage = position;
				}
			});
		}
	}
	
	public void startCreateActivity() {
		// Read-only users see an unauthorized-feature dialog instead of the editor.
		if(EnvironmentUtil.isUserReadOnly(this)) {
			AlertDialogFragment.newInstance(0)
                    .message(R.string.feature_unauthorized_message)
                    .positiveButton(R.string.common_ok)
                    .show(this);
		} else {
			String categoryName;

			final int pagerIndex = mBinding.viewPager.getCurrentItem();
			// The two fixed pages create a task with no category; a category page pre-fills its
			// name, for example pager index 2 uses the first category.
			switch(pagerIndex) {
			case TaskListFragmentPagerAdapter.PAGE_INDEX_COMPLETED:
			case TaskListFragmentPagerAdapter.PAGE_INDEX_ONGOING:
				categoryName = null;
				break;
				
			default:
				categoryName = mCategoryList.get(pagerIndex-2).getName();
				break;
			}
			
			// Start edit task activity in create mode
			final Intent intentCreateActivity = new Intent(this, TaskEditActivity.class);
			intentCreateActivity.putExtra(TaskEditActivity.EXTRA_CATEGORY, categoryName);
			startActivity(intentCreateActivity);
		}
	}

	@Override
	public void setComplete(final TaskBean task, final boolean complete, final CheckBox checkBox) {
		boolean isAllowedToComplete = false;
		// Completion goes ahead directly for tasks flagged for everyone, tasks assigned to the
		// logged account, or tasks whose account id matches it.
		if (task.getToAll() || isAssignee(task) || mLoggedAccount.getAccountId().equals(task.getAccountId())) {
			isAllowedToComplete = true;
		} 
		// Others need admin rights plus confirmation. Each refusal path sets the checkbox back to
		// !complete, its state before the toggle.
		if (!isAllowedToComplete) {
			if (mIsAdmin) {
				final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TaskListHostActivity.this);
				dialogBuilder.setTitle(R.string.common_confirmation);
				dialogBuilder.setMessage(complete ? R.string.task_listHost_confirmMarkAsComplete : R.string.task_listHost_confirmMarkAsIncomplete);
				dialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						internalSetComplete(task, complete, checkBox);
					}
				});
				dialogBuilder.setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						checkBox.setChecked(!complete);
					}
				});
				dialogBuilder.show();
			} else {
				Toast.makeText(TaskListHostActivity.this, complete ? R.string.task_listHost_cannotMarkAsCompleteToast : R.string.task_listHost_cannotMarkAsIncompleteToast, Toast.LENGTH_SHORT).show();
				checkBox.setChecked(!complete);
			}
		} else {
			internalSetComplete(task, complete, checkBox);
		}
	}

	/**
	 * Scans the assignees for the logged account id, stops at the first match, and returns false
	 * for an empty list.
	 */
	private boolean isAssignee(final TaskBean task) {
		boolean res = false;
		for (AssigneeBean assignee : task.getAssignee()) {
			if (assignee.getAccountId().equals(mLoggedAccount.getAccountId())) {
				res = true;
				break;
			}
		}
		return res;
	}
	private void internalSetComplete(final TaskBean task, final boolean complete, final CheckBox checkBox) {
		IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest);
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		
		// The mark-completed call and a network read of the same task are both added to this
		// request, which the doIt call at the end runs.
		apiClientRequest.getStub(ITaskApiFutured.class).markCompleted(task.getMetaId(), complete);
		dataAccess.getTask(cacheRequest, CacheControl.NETWORK, task.getMetaId());
		IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean result) {
				// On success the whole screen reloads, going to the network only if cached data is
				// stale.
				requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE);
			}
			
			@Override
			public void onException(Exception exception) {
				// On failure the checkbox returns to its state before the toggle.
				checkBox.setChecked(!complete);
			}
		};

		shortToast(complete ? R.string.task_listHost_markingAsCompleteToast : R.string.task_listHost_markingAsIncompleteToast);
		
		// Runs the request with a dialog that shows a network-problem message on failure, then
		// invokes the callback above.
		RequestWithDialog.getBuilder()
		.messageFail(R.string.common_networkProblem)
		.callback(callback)
		.build()
		.doIt(this, cacheRequest);
		
		
	}
	
	@Override
	public List<TaskBean> getTaskList() {
		return mTaskList;
	}

	@Override
	public void setCurrentVisibleListView(AbsListView listView) {
		// SwipeRefreshLayout asks this callback whether its child can scroll up; delegating to the
		// given list means a pull starts a refresh only when that list is at its top, so pages
		// must call this again when they become visible.
		mBinding.swipeRefreshLayout.setOnChildScrollUpCallback((parent, child) -> listView.canScrollVertically(-1));
	}

	@Override
	public void onFamilyPicked(IExtendedFamily family) {
		// This and the following family-picking callbacks pass straight through to the helper
		// fragment.
		getFamilyPickHelper().onFamilyPicked(family);
	}

	@Override
	public void onNewFamily() {
		getFamilyPickHelper().onNewFamily();
	}

	@Override
	public void onInvitationPicked(InvitationReceivedBean invitation) {
		getFamilyPickHelper().onInvitationPicked(invitation);
	}

	@Override
	public void setWallCount(int wallInvitNumber, int wallNotReadNumber) {
		getFamilyPickHelper().setWallCount(wallInvitNumber, wallNotReadNumber);
	}

	@Override
	public void showInvitationDialog(InvitationReceivedBean firstInvitation) {
		getFamilyPickHelper().showInvitationDialog(firstInvitation);
	}

	@Override
	public void onFamilySelectionChanged(List<IExtendedFamily> selectedFamilyList) {
		getFamilyPickHelper().onFamilySelectionChanged(selectedFamilyList);
	}

	@Override
	public void onFamilyNameAvailable(String familyName) {
		getFamilyPickHelper().onFamilyNameAvailable(familyName);
	}

	@Override
	public DataLoader[] getDataFragmentsToReloadAfterFamilySwitch() {
		// After a family switch this activity is the only loader asked to reload.
		return new DataLoader[]{this};
	}
}

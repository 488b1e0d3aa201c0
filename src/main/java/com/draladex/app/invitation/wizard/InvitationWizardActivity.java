/*
 * Screen where the user invites people to a family, showing either a circle list or a grid list of
 * members and invitations in two separate containers. Wizard state lives in an
 * InvitationWizardState that is restored in onInit and saved in onSaveInstanceState, while the
 * mode and navigation flags are read from intent extras on each init. The list fragments report
 * user actions through InvitationListCallbacks. Adding contacts or inviting an existing member
 * first passes through checkIfCanInviteAndRun, a server-side permission check. Results from child
 * screens reload both lists. Done and back record an analytics event with the number of members
 * added, finish, and depending on the mode open the home screen.
 */
package com.draladex.app.invitation.wizard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.res.ResourcesCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.draladex.Config;
import com.draladex.R;
import com.draladex.analytics.AnalyticsHelper;
import com.draladex.analytics.Event;
import com.draladex.analytics.Page;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.event.browse.member.MemberSelectorFragment;
import com.draladex.app.invitation.edit.InvitationEditActivity;
import com.draladex.app.invitation.wizard.list.InvitationListCallbacks;
import com.draladex.app.invitation.wizard.list.circle.InvitationListCircleFragment;
import com.draladex.app.invitation.wizard.list.grid.InvitationListGridFragment;
import com.draladex.app.invitation.wizard.phonebook.PhonebookInviteActivity;
import com.draladex.app.member.detail.MemberDetailActivity;
import com.draladex.app.wall.WallActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.crashlytics.CrashlyticsAnswersHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.IntentUtil;
import com.draladex.util.KeyboardUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.log.Log;
import com.draladex.util.ui.AnimationUtil;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IFamilyApiFutured;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

public class InvitationWizardActivity extends DataActivity implements InvitationListCallbacks {

	/**
	 * Extra keys are namespaced by the class name, e.g.
	 * "com.draladex.app.invitation.wizard.InvitationWizardActivity.EXTRA_MODE".
	 */
	private static final String PREFIX = InvitationWizardActivity.class.getName() + ".";

	public static final String EXTRA_MODE = PREFIX + "EXTRA_MODE";
	public static final String EXTRA_GO_TO_WALL_ON_SUCCESS = PREFIX + "EXTRA_GO_TO_WALL_ON_SUCCESS";

	/**
	 * Read from the literal key "EXTRA_SHOW_GRID", not a PREFIX key, and defaults to false. When
	 * true, the screen starts in grid mode and back behaves like Done. It is boxed and stays null
	 * until onInit, and onBackPressed unboxes it.
	 */
	private Boolean EXTRA_SHOW_GRID;

	/**
	 * These request codes tell apart the child-activity results handled in onActivityResult.
	 */
	private static final int REQUEST_PHONEBOOK_INVITE = 0;
	private static final int REQUEST_EDIT_MEMBER = 1;
	private static final int REQUEST_EDIT_INVITATION = 2;

	/**
	 * Mode picks the title, whether the close button is shown, whether onLoadData preloads data,
	 * and where onDonePressed navigates.
	 */
	public enum Mode {
		ADD_MEMBERS_TO_FIRST_FAMILY, ADD_MEMBERS_TO_CURRENT_FAMILY, CREATE_ADDITIONAL_FAMILY,
	}

	private InvitationWizardState mState;
	private View mConInvitationListCircle;
	private View mConInvitationListGrid;

	private InvitationListCircleFragment mInvitationListCircleFragment;
	private InvitationListGridFragment mInvitationListGridFragment;

	/**
	 * Sum of the "NumberOfInvitation" counts returned by the phonebook screen; sendInvitation does
	 * not add to it. It is sent with the done event.
	 */
	private long mNumberOfMembersAdded = 0;

	/**
	 * Taken from the "CALLER" extra. When it is absent this stays null and onDataLoaded tracks
	 * nothing.
	 */
	private MemberSelectorFragment.Caller mCaller = null;

	@Override
	protected Page getAnalyticsPage() {
		return Page.INVITE_SCREEN;
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		// Restore runs first so the intent values below are written into the restored state
		// object. Grid mode is only ever forced to true here, so a restored grid mode survives,
		// while mode and the wall flag are overwritten on each init.
		restoreState(savedInstanceState);

		Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.common_close_24dp, null);
		upArrow.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.actionBar_uparrow, null), PorterDuff.Mode.SRC_ATOP);
		getSupportActionBar().setHomeAsUpIndicator(upArrow);

		EXTRA_SHOW_GRID = getIntent().getBooleanExtra("EXTRA_SHOW_GRID", false);
		if (EXTRA_SHOW_GRID) {
			mState.mIsGridMode = true;
		}

		// Callers must supply EXTRA_MODE, because showInvitationList switches on mMode and a
		// switch on a null enum throws.
		mState.mMode = (Mode) getIntent().getSerializableExtra(EXTRA_MODE);
		mState.mGoToWallOnSuccess = getIntent().getBooleanExtra(EXTRA_GO_TO_WALL_ON_SUCCESS, false);
		mCaller = (MemberSelectorFragment.Caller) getIntent().getSerializableExtra("CALLER");

	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		setContentView(R.layout.invitation_wizard);

		mConInvitationListCircle = findView(R.id.conInvitationListCircle);
		mConInvitationListGrid = findView(R.id.conInvitationListGrid);

		showInvitationList();

		// In the first-family flow the close button is hidden, so the user can only leave through
		// Done or back, both of which lead to onDonePressed.
		if (mState.mMode == Mode.ADD_MEMBERS_TO_FIRST_FAMILY) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			getSupportActionBar().setHomeButtonEnabled(false);
		}

	}

	private void restoreState(Bundle savedInstanceState) {
		// On first launch there is no bundle, so a fresh state is created with its defaults: Done
		// visible and circle mode.
		mState = savedInstanceState == null ? null : savedInstanceState.getParcelable("mState");
		if (mState == null) {
			mState = new InvitationWizardState();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putParcelable("mState", mState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.invitation_wizard, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem miSave = menu.findItem(R.id.action_save);
		// Visibility follows mState.mDoneVisible. setDoneVisible invalidates the menu so this runs
		// again after each change.
		miSave.setVisible(mState.mDoneVisible);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_save:
				KeyboardUtil.hideKeyboard(thiz);
				onDonePressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	public void setDoneVisible(boolean doneVisible) {
		mState.mDoneVisible = doneVisible;
		supportInvalidateOptionsMenu();
	}

	@Override
	public void onLoadData(CacheControl cacheControl) {
		// Only the first-family flow warms the cache here. It batches the wall messages, admin
		// right, account, account state, extended family list and received invitations into one
		// request, which doIt executes.
		if (mState.mMode == Mode.ADD_MEMBERS_TO_FIRST_FAMILY) {
			CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
			DataAccess dataAccess = DataAccessFactory.getDataAccess();

			String familyScope = MultiFamilyManager.get().getFamilyScope();
			dataAccess.getWallMessageList(cacheRequest, cacheControl, familyScope, null);

			dataAccess.getLoggedAdminRight(cacheRequest, cacheControl);
			dataAccess.getLoggedAccount(cacheRequest, cacheControl);
			dataAccess.getAccountState(cacheRequest, cacheControl);
			dataAccess.getExtendedFamilyList(cacheRequest, cacheControl);
			dataAccess.getInvitationReceivedList(cacheRequest, cacheControl);
			cacheRequest.doIt();

		}

		// Reached in every mode, including when no request was built.
		notifyDataLoaded();
	}

	@Override
	public void onDataLoaded() {
		if (mCaller != null) {

			// Maps the entry point to an analytics label; FROM_EVENT_SECTION is reported as
			// FROM_CALENDAR_SECTION. Any other caller value is not tracked.
			switch (mCaller) {
				case FROM_TASKS_SECTION:
					AnalyticsHelper.get().trackEvent(Event.Category.INVITE_MEMBER, Event.Action.A_ADD_MEMBER, Event.Label.FROM_TASKS_SECTION, 0);
					break;
				case FROM_EVENT_SECTION:
					AnalyticsHelper.get().trackEvent(Event.Category.INVITE_MEMBER, Event.Action.A_ADD_MEMBER, Event.Label.FROM_CALENDAR_SECTION, 0);
					break;
				case FROM_LOCATION_SECTION:
					AnalyticsHelper.get().trackEvent(Event.Category.INVITE_MEMBER, Event.Action.A_ADD_MEMBER, Event.Label.FROM_LOCATION_SECTION, 0);
					break;
				case FROM_COVER_ICON:
					AnalyticsHelper.get().trackEvent(Event.Category.INVITE_MEMBER, Event.Action.A_ADD_MEMBER, Event.Label.FROM_COVER_ICON, 0);
					break;
				case FROM_FAMILY_MAIN_MENU:
					AnalyticsHelper.get().trackEvent(Event.Category.INVITE_MEMBER, Event.Action.A_ADD_MEMBER, Event.Label.FROM_FAMILY_MAIN_MENU, 0);
					break;
				default:
					break;
			}
		}
	}

	private void showInvitationList() {
		// Only the current mode's fragment is created or found, and only its container is made
		// visible. This method never hides the other container.
		if(mState.mIsGridMode){
			getInvitationListGridFragment();
			mConInvitationListGrid.setVisibility(View.VISIBLE);
		}else{
			getInvitationListCircleFragment();
			mConInvitationListCircle.setVisibility(View.VISIBLE);
		}

		// Focus goes to the other list container
		if(mState.mIsGridMode){
			mConInvitationListCircle.requestFocus();
		}else{
			mConInvitationListGrid.requestFocus();
		}

		// Done is shown every time the list is (re)displayed, including after a successful
		// sendInvitation.
		setDoneVisible(true);


		switch (mState.mMode) {
		case ADD_MEMBERS_TO_FIRST_FAMILY:
			setTitle(R.string.invitation_wizard_title_circle_firstFamily);
			break;
		case CREATE_ADDITIONAL_FAMILY:
			setTitle(R.string.invitation_wizard_title_circle_additionalFamily);
			break;
		case ADD_MEMBERS_TO_CURRENT_FAMILY:
			setTitle(R.string.invitation_wizard_title_circle_currentFamily);
			break;
		default:
			break;
		}

		KeyboardUtil.hideKeyboard(thiz);

	}

	@Override
	public void onBackPressed() {
		// When the screen was opened with the grid extra, back always acts as Done, whichever list
		// is showing.
		if(EXTRA_SHOW_GRID){
			onDonePressed();
		}else if (mConInvitationListGrid.getVisibility() == View.VISIBLE) {
			// The flag is cleared before the animation back to the circle list, so state saved
			// from now on restores the circle view. If neither container is visible, back does
			// nothing.
			mState.mIsGridMode = false;
			AnimationUtil.rotate(mConInvitationListCircle, mConInvitationListGrid, true);
		} else if(mConInvitationListCircle.getVisibility() == View.VISIBLE) {
			onDonePressed();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// The phonebook flow created invitations on the server, so both lists reload from the
		// network. The added count defaults to 0 when the extra is missing and is skipped when
		// there is no result intent.
		case REQUEST_PHONEBOOK_INVITE:
			if (resultCode == RESULT_OK) {
				// reload member list
				getInvitationListCircleFragment().requestLoadData(CacheControl.NETWORK);
				getInvitationListGridFragment().requestLoadData(CacheControl.NETWORK);
				if (data != null) {
					mNumberOfMembersAdded += data.getIntExtra("NumberOfInvitation", 0);
				}
			}
			break;
		// After editing a member or an invitation, both lists reload from the cache only. Both
		// fragment getters create a missing fragment, so this can add the grid fragment even if it
		// was never shown.
		case REQUEST_EDIT_MEMBER:
		case REQUEST_EDIT_INVITATION:
			if (resultCode == RESULT_OK) {
				getInvitationListCircleFragment().requestLoadData(CacheControl.CACHE);
				getInvitationListGridFragment().requestLoadData(CacheControl.CACHE);
			}
			break;
		default:
			break;
		}
	}

	private InvitationListCircleFragment getInvitationListCircleFragment() {
		// Lookup order is the cached field, then the fragment manager by container id (which finds
		// a fragment the framework re-added after recreation), and only then a new instance.
		// executePendingTransactions adds the new fragment right away, so the caller can use it
		// immediately, for example to call requestLoadData.
		if (mInvitationListCircleFragment == null) {
			mInvitationListCircleFragment = (InvitationListCircleFragment) getSupportFragmentManager()
				.findFragmentById(R.id.conInvitationListCircle);
			if (mInvitationListCircleFragment == null) {

				mInvitationListCircleFragment = InvitationListCircleFragment.newInstance(mState.mMode);
				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				fragmentTransaction.add(R.id.conInvitationListCircle, mInvitationListCircleFragment);
				fragmentTransaction.commitAllowingStateLoss();
				getSupportFragmentManager().executePendingTransactions();

			}
		}
		return mInvitationListCircleFragment;
	}

	private InvitationListGridFragment getInvitationListGridFragment() {
		// Same three-step lookup as getInvitationListCircleFragment, applied to the grid
		// container.
		if (mInvitationListGridFragment == null) {
			mInvitationListGridFragment = (InvitationListGridFragment) getSupportFragmentManager()
				.findFragmentById(R.id.conInvitationListGrid);
			if (mInvitationListGridFragment == null) {

				mInvitationListGridFragment = InvitationListGridFragment.newInstance(mState.mMode);
				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				fragmentTransaction.add(R.id.conInvitationListGrid, mInvitationListGridFragment);
				fragmentTransaction.commitAllowingStateLoss();
				getSupportFragmentManager().executePendingTransactions();
			}
		}
		return mInvitationListGridFragment;
	}

	private void sendInvitation(final long accountId) {
		// The invitation is sent only if the permission check returns OK.
		checkIfCanInviteAndRun(new Runnable() {
			@Override
			public void run() {
				IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();

				FizFile picture = null;
				// Only the account id is supplied and the picture is always null. The call is
				// queued on apiClientRequest, which RequestWithDialog below executes while showing
				// the sending message.
				apiClientRequest.getStub(IFamilyApiFutured.class).sendNewInvitation(null, null, accountId, null, null, null, null, picture, false, false);

				IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {

					@Override
					public void onResult(Boolean network) {
						CrashlyticsAnswersHelper.get().trackEvent(CrashlyticsAnswersHelper.AnswersEvent.EVENT_INVITE,
							"EXISTING", "");

						// On success both lists reload from the network. showInvitationList then
						// reapplies the title and makes Done visible again.
						shortToast(R.string.invitation_wizard_send_success);
						getInvitationListCircleFragment().requestLoadData(CacheControl.NETWORK);
						getInvitationListGridFragment().requestLoadData(CacheControl.NETWORK);
						showInvitationList();
					}

					@Override
					public void onException(Exception exception) {
						Log.w(exception, "onException");
						errorMessage(exception);
					}
				};

				RequestWithDialog.getBuilder().messageOngoing(R.string.invitation_wizard_sending).callback(callback).build()
					.doIt(thiz, apiClientRequest);
			}
		});
	}

	@Override
	public void onAddClicked() {
		checkIfCanInviteAndRun(new Runnable() {
			@Override
			public void run() {
				startInviteActivity();
			}
		});
	}

	/**
	 * Reads the account state from the network (CacheControl.NETWORK) and decides from its premium
	 * canInvite flag. OK runs the action, KO_HIDE closes the screen, KO_PREMIUM suggests premium
	 * and KO_LIMIT shows a maximum-reached dialog. Any other value does nothing. The Boolean
	 * passed to onResult is ignored; the bean comes from the CacheResult that the request fills.
	 */
	private void checkIfCanInviteAndRun(final Runnable runnable) {
		CacheRequest cache = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		final CacheResult<AccountStateBean> accountStateBeanResult = dataAccess.getAccountState(cache, CacheControl.NETWORK);

		IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean data) {
				AccountStateBean accountStateBean = accountStateBeanResult.getCurrent();
				PremiumRightBean premiumRightBean = accountStateBean.getPremium();
				PremiumRightFlagEnum canInvite = premiumRightBean.getCanInvite();

				switch (canInvite) {
					case OK:
						runnable.run();
						break;
					case KO_HIDE:
						finish();
						break;
					case KO_PREMIUM:
						suggestPremium(null);
						break;
					case KO_LIMIT:
						String title = getString(R.string.invitation_wizard_maximumReached_title);
						String message = getString(R.string.invitation_wizard_maximumReached_message);
						String positive = getString(R.string.common_got_it);
						AlertDialogFragment.newInstance(0).title(title).message(message).positiveButton(positive).show(thiz);
						break;
					default:
						break;
				}
			}

			@Override
			public void onException(Exception exception) {
				Log.w(exception, "onException");
				errorMessage(exception);
			}
		};

		RequestWithDialog.getBuilder().callback(callback).build().doIt(thiz, cache);
	}

	private void startInviteActivity() {
		// The first-family flow and the other modes report different analytics events for the same
		// action.
		if (mState.mMode == Mode.ADD_MEMBERS_TO_FIRST_FAMILY) {
			AnalyticsHelper.get().trackEvent(Event.Category.INVITE_MEMBER, Event.Action.ADD_MEMBER, Event.Label.FROM_FIRST_SCREEN, 0);
		} else {
			AnalyticsHelper.get().trackEvent(Event.Category.INVITE_MEMBER, Event.Action.MAIN_ADD_ICON, "1");
		}

		Intent intent = new Intent(thiz, PhonebookInviteActivity.class);
		Log.e(" CLICK ");
		// REORDER_TO_FRONT brings an existing phonebook screen forward in the task instead of
		// stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivityForResult(intent, REQUEST_PHONEBOOK_INVITE);
	}

	@Override
	public void onMemberAdded(Long memberAccountId) {
		// The Long is unboxed to long here, so a null id would throw.
		sendInvitation(memberAccountId);
	}

	@Override
	public void onMemberClicked(IExtendedFamilyMember member) {
		Intent intent = new Intent(this, MemberDetailActivity.class);
		IntentUtil.setId(intent, member.getAccountId());
		// A RESULT_OK from the member screen reloads both lists from the cache in
		// onActivityResult.
		startActivityForResult(intent, REQUEST_EDIT_MEMBER);
	}

	@Override
	public void onInvitationClicked(IInvitation invitation) {
		Intent intent = new Intent(this, InvitationEditActivity.class);
		IntentUtil.setId(intent, invitation);
		startActivityForResult(intent, REQUEST_EDIT_INVITATION);
	}

	@SuppressLint("NewApi")
	@Override
	public void onSeeMoreClicked() {
		// Grid mode is set and the grid fragment is created before the animation shows its
		// container, so the container has content and a later state save restores the grid.
		mState.mIsGridMode = true;
		getInvitationListGridFragment();
		AnimationUtil.rotate(mConInvitationListCircle, mConInvitationListGrid, false);
	}

	@Override
	public void onUserClicked(Long userAccountId) {
		Intent intent = new Intent(this, MemberDetailActivity.class);
		IntentUtil.setId(intent, userAccountId);
		// Started without a request code, so returning from this screen triggers no list reload.
		startActivity(intent);
	}

	private void onDonePressed() {
		// For example, phonebook results of 3 and then 2 give a count of 5 and the WITH_INVITATION
		// label; with no phonebook additions the label is NO_INVITATION with a count of 0.
		AnalyticsHelper.get().trackEvent(Event.Category.INVITE_MEMBER, Event.Action.INVITATION_DONE,
			mNumberOfMembersAdded > 0 ? Event.Label.WITH_INVITATION : Event.Label.NO_INVITATION, mNumberOfMembersAdded);
		finish();
		// The first-family flow always continues to home with the tutorial flag. The other modes
		// open home only when EXTRA_GO_TO_WALL_ON_SUCCESS was set, and otherwise just finish.
		if (mState.mMode == Mode.ADD_MEMBERS_TO_FIRST_FAMILY) {
			startActivity(Config.getHomeActivityIntent(thiz).putExtra(WallActivity.EXTRA_DISPLAY_TUTORIAL, true));
		} else if (mState.mGoToWallOnSuccess) {
			startActivity(Config.getHomeActivityIntent(thiz));
		}
	}
}

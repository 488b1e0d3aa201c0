/*
 * Shows which members of the current family scope a shared item goes to and holds the user's
 * choice. onLoadData makes sure a family scope exists, then asks for the logged-in account and the
 * extended family list on one cache request. Its callback stores both, sorts the families and
 * signals that data is loaded. onDataLoaded then shows the family whose id matches the scope. A
 * family with fewer than two members shows an empty screen with an invite action. Otherwise, a
 * list of the other members, sorted by first name, goes to CalendarShareListAdapter. The selection
 * is read back through getCheckedProfileIds and isShareToAll, which consult the adapter once it
 * exists.
 */
package com.draladex.app.task.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.common.data.DataFragment;
import com.draladex.app.event.browse.rightmenu.CalendarShareListAdapter;
import com.draladex.app.invitation.wizard.phonebook.PhonebookInviteActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.FamilyUtil;
import com.draladex.util.log.Log;
import com.draladex.widget.EmptyScreenViews;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharingOptionsFragment extends DataFragment {

	private RecyclerView mConFamilyList;

	private CalendarShareListAdapter adapter;

	private List<IExtendedFamily> mFamilyList;

	/**
	 * Starts as an empty set; onCreate replaces it with the set from the arguments.
	 */
	private HashSet<Long> mSelectedProfileIds = new HashSet<>(10);

	private boolean mShareToAll;

	private IAccount mLoggedAccount;

	private LinearLayout conEmptyFamily;

	/**
	 * Puts both values in the arguments Bundle so they survive the fragment being recreated.
	 */
	public static SharingOptionsFragment newInstance(final boolean shareToAll, final HashSet<Long> selectedProfileIds) {
		SharingOptionsFragment fragment = new SharingOptionsFragment();

		Bundle args = new Bundle();
		args.putBoolean("shareToAll", shareToAll);
		args.putSerializable("selectedProfileIds", selectedProfileIds);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			// Defaults to sharing with everyone when the flag is absent. The set becomes null if
			// its key is absent.
			mShareToAll = args.getBoolean("shareToAll", true);
			mSelectedProfileIds = (HashSet<Long>) args.getSerializable("selectedProfileIds");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.share_options_fragment, container, false);
		mConFamilyList = rootView.findViewById(R.id.conFamilyList);
		mConFamilyList.setNestedScrollingEnabled(true);
		// Lays members out in a vertical, top-to-bottom list.
		mConFamilyList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		conEmptyFamily = rootView.findViewById(R.id.conEmptyFamily);

		return rootView;
	}

	@Override
	public void onLoadData(final CacheControl cacheControl) {
		// Sets up a family scope if none exists; if that fails, the host activity is closed and
		// nothing is loaded.
		if (!MultiFamilyManager.get().hasFamilyScope()) {
			try {
				MultiFamilyManager.get().initializeFamilyScope();
			} catch (Exception e) {
				Log.w(e, "onLoadData");
				getActivity().finish();
				return;
			}
		}
		// Both reads go on the same CacheRequest, so the single callback below can read both
		// results.
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		final CacheResult<IAccount> loggedAccount = dataAccess.getLoggedAccount(cacheRequest, cacheControl);
		final CacheResult<List<IExtendedFamily>> familyList = dataAccess.getExtendedFamilyList(cacheRequest, cacheControl);
		cacheRequest.addCallback(new IFutureCallback<Boolean>() {

			@Override
			public void onResult(final Boolean isFromCache) {
				// A null result is ignored.
				if (null == isFromCache) {
					return;
				}
				// Once data has been marked loaded, later results for this request are ignored.
				if (isDataLoaded()) {
					return;
				}
				mLoggedAccount = loggedAccount.getCurrent();
				// Copies the list so sorting reorders this fragment's list only.
				mFamilyList = new ArrayList<>(familyList.getCurrent());
				sortFamilyList();
				notifyDataLoaded();
			}

			@Override
			public void onException(final Exception e) {
				onLoadDataException(e);
			}
		});

		cacheRequest.doIt();
	}

	/**
	 * The comparator returns 1 when the first family is the current scope and -1 when the second
	 * is. Collections.sort therefore moves the current family after the others. For example, the
	 * list [current, A] gives compare(current, A) = 1, so A ends up first.
	 */
	protected void sortFamilyList() {
		final String currentFamilyScope = MultiFamilyManager.get().getFamilyScope();

		Collections.sort(mFamilyList, new Comparator<IExtendedFamily>() {

			@Override
			public int compare(final IExtendedFamily extendedFamily1, final IExtendedFamily extendedFamily2) {
				if (extendedFamily1.getMetaId().toString().equals(currentFamilyScope)) {
					return 1;
				} else if (extendedFamily2.getMetaId().toString().equals(currentFamilyScope)) {
					return -1;
				}
				return 0;
			}
		});
	}

	@Override
	public void onDataLoaded() {
		// Displays only the family matching the current scope. Loading is switched off only when
		// such a family is found.
		for (IExtendedFamily extendedFamily : mFamilyList) {
			if (MultiFamilyManager.get().getFamilyScope().equals(extendedFamily.getMetaId().toString())) {
				displayFamily(extendedFamily);
				setLoading(false);
				break;
			}
		}
	}

	private void displayFamily(final IExtendedFamily familyTree) {
		// Fewer than two members counts as empty, for example a family holding only one account.
		boolean empty = familyTree.getExtendedFamilyMembers().size() < 2;

		if (empty) {
			mConFamilyList.setVisibility(View.GONE);
			conEmptyFamily.setVisibility(View.VISIBLE);
			EmptyScreenViews vieEmptyAll = conEmptyFamily.findViewById(R.id.vieEmptyView);
			vieEmptyAll.setActionClickListener(v -> {
				Intent invitationIntent = new Intent(getActivity(), PhonebookInviteActivity.class);
				// Decided when the action is clicked, from the family list and scope current at
				// that moment.
				invitationIntent.putExtra("INVITE_EXISTING_MEMBERS",
						FamilyUtil.canInviteOtherMembers(mFamilyList, MultiFamilyManager.get().getFamilyScope()));
				invitationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(invitationIntent);
			});
		} else {

			mConFamilyList.setVisibility(View.VISIBLE);
			conEmptyFamily.setVisibility(View.GONE);

			ArrayList<IExtendedFamilyMember> sortedFamilyMemberList = new ArrayList<>();
			for (IExtendedFamilyMember familyMember : familyTree.getExtendedFamilyMembers()) {
				// The logged-in user is left out of the list of people to share with.
				if (mLoggedAccount.getAccountId().equals(familyMember.getAccountId())) { // Skip the current user
					continue;
				}
				sortedFamilyMemberList.add(familyMember);
			}
			// Sorts by first name with String.compareTo, which is case-sensitive.
			Collections.sort(sortedFamilyMemberList, (o1, o2) -> o1.getFirstName().compareTo(o2.getFirstName()));
			// The null placeholder is added after sorting so the comparator never receives it.
			sortedFamilyMemberList.add(0, null); // Placeholder entry at the top of the list
			// The adapter is built with the fragment's selected-ids set and the share-to-all flag.
			adapter = new CalendarShareListAdapter(sortedFamilyMemberList, familyTree, mSelectedProfileIds, mShareToAll, true);
			mConFamilyList.setAdapter(adapter);
		}
	}

	/**
	 * Returns null until a non-empty family has been displayed and the adapter exists.
	 */
	public Set<Long> getCheckedProfileIds() {
		Log.e("adapter %s", adapter);
		if (adapter != null) {
			return adapter.getSelectedIds();
		}
		return null;
	}

	/**
	 * Before the adapter exists, falls back to the value from the arguments or from setShareToAll.
	 */
	public boolean isShareToAll() {
		if (adapter != null) {
			return adapter.getSharedToAll();
		}
		return mShareToAll;
	}

	/**
	 * Stores the flag so it applies before the adapter exists, and forwards it when the adapter
	 * does.
	 */
	public void setShareToAll(boolean mShareToAll) {
		this.mShareToAll = mShareToAll;
		Log.e("adapter %s share %s", adapter, mShareToAll);
		if (adapter != null) {
			adapter.setSharedToAll(mShareToAll);
		}
	}
}

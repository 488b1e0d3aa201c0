/*
 * Shows families and received invitations as one list, for a host that implements
 * FamilyPickCallbacks. newInstance stores the options in the arguments, which are read back
 * through requireArguments. onLoadData fetches both lists in one cache request; its callback
 * stores them and calls notifyDataLoaded, after which onDataLoaded builds the rows as families,
 * then invitations, then an optional new-family row. onItemClicked maps a position back through
 * that same order, so the two must change together.
 */
package com.draladex.app.family.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.data.DataFragment;
import com.draladex.app.family.pick.FamilyPickCallbacks;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.FamilyUtil;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's families and the invitations received, in the layouts given. As a switcher, only the family in use
 * shows until it is tapped; a tap on a family or invitation goes to the host's FamilyPickCallbacks.
 */
public class FamilyListFragment extends DataFragment<FamilyPickCallbacks> {

	/**
	 * Argument keys written by newInstance and read by onCreateView, isSwitcher and onDataLoaded.
	 */
	private static final String ARG_SWITCHER = "switcher";
	private static final String ARG_LAYOUT = "layout";
	private static final String ARG_ITEM_LAYOUT = "itemLayout";
	private static final String ARG_NEW_FAMILY = "newFamily";

	private TextView mTxtFamilyName;
	private ListView mList;
	/**
	 * Set by the load callback; both lists are read by onDataLoaded and onItemClicked, whose
	 * positions count families first.
	 */
	private List<IExtendedFamily> mFamilies;
	private List<InvitationReceivedBean> mInvitations;

	/**
	 * @param switcher the list opens from the name of the family in use
	 * @param newFamily a last row to make a new family
	 */
	public static FamilyListFragment newInstance(boolean switcher, int layoutResId, int itemLayoutResId, boolean newFamily) {
		FamilyListFragment fragment = new FamilyListFragment();
		Bundle args = new Bundle();
		args.putBoolean(ARG_SWITCHER, switcher);
		args.putInt(ARG_LAYOUT, layoutResId);
		args.putInt(ARG_ITEM_LAYOUT, itemLayoutResId);
		args.putBoolean(ARG_NEW_FAMILY, newFamily);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The given layout must contain txtFamilyName and lisFamilies.
		View view = inflater.inflate(requireArguments().getInt(ARG_LAYOUT), container, false);
		mTxtFamilyName = view.findViewById(R.id.txtFamilyName);
		mList = view.findViewById(R.id.lisFamilies);
		// In switcher mode the list starts hidden, and the family name toggles it.
		if (isSwitcher()) {
			mList.setVisibility(View.GONE);
			mTxtFamilyName.setOnClickListener(v -> setOpen(!isOpen()));
		}
		mList.setOnItemClickListener((parent, v, position, id) -> onItemClicked(position));
		return view;
	}

	private boolean isSwitcher() {
		return requireArguments().getBoolean(ARG_SWITCHER);
	}

	public boolean isOpen() {
		// False before onCreateView has set mList.
		return mList != null && mList.getVisibility() == View.VISIBLE;
	}

	public void setOpen(boolean open) {
		mList.setVisibility(open ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onLoadData(CacheControl cacheControl) {
		// Both results are requested through the same CacheRequest, whose single callback reads
		// them; the callback is added before doIt runs the request.
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		final CacheResult<List<IExtendedFamily>> families = dataAccess.getExtendedFamilyList(cacheRequest, cacheControl);
		final CacheResult<List<InvitationReceivedBean>> invitations = dataAccess.getInvitationReceivedList(cacheRequest, cacheControl);
		cacheRequest.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean isNetwork) {
				setResultIsFromNetwork(isNetwork);
				mFamilies = families.getCurrent();
				mInvitations = invitations.getCurrent();
				notifyDataLoaded();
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
		// With 2 families, 1 invitation and the new-family option, rows 0 and 1 are families, row
		// 2 is the invitation and row 3 is the new-family entry.
		List<String> names = new ArrayList<>();
		for (IExtendedFamily family : mFamilies) {
			names.add(family.getName());
		}
		for (InvitationReceivedBean invitation : mInvitations) {
			names.add(invitation.getFamilyName());
		}
		if (requireArguments().getBoolean(ARG_NEW_FAMILY)) {
			names.add(getString(R.string.family_list_newFamily));
		}
		// Each row inflates the item layout and writes the name into its R.id.txtName.
		mList.setAdapter(new ArrayAdapter<>(requireContext(), requireArguments().getInt(ARG_ITEM_LAYOUT), R.id.txtName, names));

		// The title and the host are updated only when FamilyUtil finds a family in use within the
		// list.
		IExtendedFamily current = FamilyUtil.getCurrentExtendedFamily(mFamilies);
		if (current != null) {
			mTxtFamilyName.setText(current.getName());
			getCallbacks().onFamilyNameAvailable(current.getName());
		}
		// On each load that has invitations, the host gets the first one; whether it shows again
		// is up to the host.
		if (!mInvitations.isEmpty()) {
			getCallbacks().showInvitationDialog(mInvitations.get(0));
		}
	}

	private void onItemClicked(int position) {
		// With the rows above, position 2 maps to invitation 2 - 2 = 0, and position 3 reaches
		// onNewFamily.
		if (position < mFamilies.size()) {
			getCallbacks().onFamilyPicked(mFamilies.get(position));
		} else if (position < mFamilies.size() + mInvitations.size()) {
			getCallbacks().onInvitationPicked(mInvitations.get(position - mFamilies.size()));
		} else {
			getCallbacks().onNewFamily();
		}
		// A switcher folds up after any pick.
		if (isSwitcher()) {
			setOpen(false);
		}
	}
}

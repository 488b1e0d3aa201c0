/*
 * Lets the user choose task assignees among a family: nobody, the whole family, or single members.
 * No data is fetched; the caller sets the family and the list of account ids. onDataLoaded then
 * builds rows in a fixed order: the no-assignee row at 0, the family row at 1 and members from 2
 * on. Clicks change the rows' selection flags and mAssignees together, then refresh the adapter.
 * isToAll tracks whole-family selection, and getAssignees turns it into a single family id.
 * mFamily must be set before onDataLoaded or setToAll(true) runs, since both read it without a
 * null check.
 */
package com.draladex.app.task.detail.assigneeSelector;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.draladex.R;
import com.draladex.app.common.data.DataListFragment;
import com.draladex.backend.cache.CacheControl;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AssigneesSelectorFragment extends DataListFragment<AssigneesSelectorCallback> {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * With true, appends every member's account id without clearing first; onFamilyClick clears
	 * the list before calling this. With false, empties the list.
	 */
	public void setToAll(final boolean isToAll) {
		this.isToAll = isToAll;
		if (isToAll) {
			for (IExtendedFamilyMember member : mFamily.getExtendedFamilyMembers()) {
				mAssignees.add(member.getAccountId());
			}
		} else {
			mAssignees.clear();
		}
	}

	public void setFamily(final IExtendedFamily family) {
		this.mFamily = family;
	}

	/**
	 * Keeps the caller's list object itself, so later clicks change that same list.
	 */
	public void setAssignees(final ArrayList<Long> assignees) {this.mAssignees = assignees;}

	/**
	 * When the whole family is chosen, replaces the list's contents with just the family id. For
	 * example, three member ids become a list holding only the family id. This changes mAssignees
	 * itself, not a copy.
	 */
	public ArrayList<Long> getAssignees() {
		if (isToAll) {
			mAssignees.clear();
			mAssignees.add(mFamily.getFamilyId());
		}
		return mAssignees;
	}

	@Override
	public void onLoadData(final CacheControl cacheControl) {
		// Nothing here. Data is directly set.
		return;
	}

	@Override
	public void onDataLoaded() {
		// The adapter is created once and emptied before each refill, so reloading never
		// duplicates rows.
		if (mAdapter == null) {
			mAdapter = new AssigneesSelectorAdapter(getContext());
		}
		mAdapter.clear();

		// Row order matters: click handling reads the no-assignee row at index 0 and the family
		// row at index 1.
		List<Item> items = new ArrayList<>();

		// First item is the none options
		items.add(new Item(mAssignees == null || mAssignees.isEmpty(), false));

		// Second item is the family option
		items.add(new Item(isToAll, true));

		// Then the list of members
		for (IExtendedFamilyMember member : mFamily.getExtendedFamilyMembers()) {
			// A member starts checked when the whole family is chosen or when its account id is
			// already in the list.
			items.add(new Item(member, isToAll || (mAssignees != null && mAssignees.contains(member.getAccountId()))));
		}

		mAdapter.addAll(items);
		setListAdapter(mAdapter);

	}

	@Override
	protected int getViewResId() {
		return R.layout.base_list;
	}

	/**
	 * Counts members whose id is missing from mAssignees and sets isToAll as a side effect. For
	 * example, with 3 members and 2 of their ids, the count is 1, so the result is false. A family
	 * with no members gives true.
	 */
	private boolean getIsEveryoneSelected() {
		int notSelectedCount = 0;

		for (IExtendedFamilyMember member : mFamily.getExtendedFamilyMembers()) {
			if (!mAssignees.contains(member.getAccountId())) notSelectedCount++;
		}
		isToAll = (notSelectedCount == 0);
		return isToAll;
	}

	/**
	 * Rebuilds the selection for a family click. The list is cleared, then refilled with all
	 * member ids or left empty. The no-assignee row gets the opposite flag, and the loop from
	 * index 1 sets the family row and every member row to isFamily.
	 */
	private void onFamilyClick(final boolean isFamily) {
		mAssignees.clear();
		setToAll(isFamily);
		Item noneItem = mAdapter.getItem(0);
		Objects.requireNonNull(noneItem).setIsSelected(!isFamily);

		for (int position = 1; position < mAdapter.getCount(); position++) {
			if (mAdapter.getItem(position) != null) {
				Objects.requireNonNull(mAdapter.getItem(position)).setIsSelected(isFamily);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onListItemClick(final ListView l, final View v, final int position, final long id) {
		Item item = mAdapter.getItem(position);
		if (item == null) return;

		// mAssignees can be null here after setAssignees(null).
		if (mAssignees == null) {
			mAssignees = new ArrayList<>(1);
		}

		if (item.getMember() != null) { // If a member is selected
			item.setIsSelected(!item.getIsSelected());

			if (mAssignees.contains(item.getAccountId())) {
				// getAccountId returns a Long, so remove(Object) runs and deletes by value rather
				// than by index.
				mAssignees.remove(item.getAccountId());
			} else {
				mAssignees.add(item.getAccountId());
			}

			// Unselect "None" if a member has been selected
			Objects.requireNonNull(mAdapter.getItem(0)).setIsSelected(mAssignees.isEmpty());

			// After the list changes, the row above marks "nobody" only when the list is empty,
			// and the family row is re-derived from whether every member is now present.
			Objects.requireNonNull(mAdapter.getItem(1)).setIsSelected(getIsEveryoneSelected());

			mAdapter.notifyDataSetChanged();
		} else {
			if (item.getIsFamily()) { // Else a family is selected
				// Passes the inverse of the family row's current flag, so each click toggles the
				// whole-family choice.
				onFamilyClick(!item.getIsSelected());
			} else { // If it's "None" member
				// The no-assignee row changes no local state; it only tells the host.
				getCallbacks().onDeselectAllAssigneesClick();
			}
		}
	}


	/***** Internally *****/
	private AssigneesSelectorAdapter mAdapter;

	/**
	 * Supplies the member rows and, through getAssignees, the family id.
	 */
	private IExtendedFamily mFamily;

	private ArrayList<Long> mAssignees = new ArrayList<>(1);

	/**
	 * True while the whole family is selected; set by setToAll and getIsEveryoneSelected.
	 */
	private boolean isToAll;
}

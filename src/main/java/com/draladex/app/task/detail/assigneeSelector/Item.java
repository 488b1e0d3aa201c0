/*
 * Holds one row of the assignee picker: a family member, the whole-family option, or the
 * no-assignee option, plus a mutable selected flag. Only the flag can change after construction.
 */
package com.draladex.app.task.detail.assigneeSelector;

import android.content.Context;

import com.draladex.R;
import com.dranero.fiz.api.account.IExtendedFamilyMember;

public class Item {

	/**
	 * A member row; its family flag is always false.
	 */
	public Item(final IExtendedFamilyMember member, boolean isSelected) {
		mMember = member;
		mIsSelected = isSelected;
		mIsFamily = false;
	}

	// Constructor for the items without a member (family or none)
	public Item(boolean isSelected, boolean isFamily) {
		mMember = null;
		mIsSelected = isSelected;
		mIsFamily = isFamily;
	}

	/**
	 * Member rows show the member's first name; the other two kinds use string resources, so a
	 * Context is needed.
	 */
	public String getFirstName(Context context) {
		if (mMember != null) return mMember.getFirstName();
		else if (mIsFamily) {
			return context.getResources().getString(R.string.event_browse_btnMemberFilter_all);
		} else {
			return context.getResources().getString(R.string.common_assignee_not_assigned);
		}
	}

	public void setIsSelected(final boolean isSelected) {
		this.mIsSelected = isSelected;
	}

	public IExtendedFamilyMember getMember() {
		return mMember;
	}

	public boolean getIsSelected() {
		return mIsSelected;
	}

	public boolean getIsFamily() {
		return mIsFamily;
	}

	/**
	 * Returns null for the family and no-assignee rows, which have no member.
	 */
	public Long getAccountId() {
		if (mMember != null)
			return mMember.getAccountId();
		return null;
	}

	private final IExtendedFamilyMember mMember;

	private final boolean mIsFamily;

	private boolean mIsSelected;
}

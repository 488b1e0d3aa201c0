/*
 * Holds one family member's admin right, join date, logged-account flag and panic-button state on
 * top of the inherited profile, and gives members a total order. The order puts members with a
 * join date before those without, earlier dates first, and breaks ties by account id.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.util.Date;

/**
 * A member of a family with its profile, as the logged account sees it. Members sort by when they joined, then by
 * account (a family's members travel as a sorted set).
 */
@EncodableClass
public class ExtendedFamilyMemberBean extends ProfileBean implements IExtendedFamilyMember, Comparable<IExtendedFamilyMember> {

	private static final long serialVersionUID = 1L;

	private FamilyAdminRightEnum adminRight;

	private Date joinDate;

	private boolean loggedAccount;

	/**
	 * Boxed, so this may be null, and unboxing it without a check throws a NullPointerException.
	 */
	private Boolean panicButtonActivated;

	@Override
	public FamilyAdminRightEnum getAdminRight() {
		return adminRight;
	}

	public void setAdminRight(FamilyAdminRightEnum adminRight) {
		this.adminRight = adminRight;
	}

	@Override
	public Date getJoinDate() {
		return joinDate;
	}

	public void setJoinDate(Date joinDate) {
		this.joinDate = joinDate;
	}

	@Override
	public boolean isLoggedAccount() {
		return loggedAccount;
	}

	public void setLoggedAccount(boolean loggedAccount) {
		this.loggedAccount = loggedAccount;
	}

	@Override
	public Boolean isPanicButtonActivated() {
		return panicButtonActivated;
	}

	public void setPanicButtonActivated(Boolean panicButtonActivated) {
		this.panicButtonActivated = panicButtonActivated;
	}

	/**
	 * A null join date sorts after any set one, and equal or both-null dates fall through to
	 * account ids, where a null id counts as 0. Example: two members joined on the same date with
	 * accounts 5 and 7 give a negative result. A result of 0 makes a sorted set keep only one of
	 * the two.
	 */
	@Override
	public int compareTo(IExtendedFamilyMember o) {
		if (joinDate == null && o.getJoinDate() != null) {
			return 1;
		}
		if (joinDate != null && o.getJoinDate() == null) {
			return -1;
		}
		if (joinDate != null && o.getJoinDate() != null && !joinDate.equals(o.getJoinDate())) {
			return joinDate.compareTo(o.getJoinDate());
		}
		return Long.compare(getAccountId() == null ? 0 : getAccountId(), o.getAccountId() == null ? 0 : o.getAccountId());
	}
}

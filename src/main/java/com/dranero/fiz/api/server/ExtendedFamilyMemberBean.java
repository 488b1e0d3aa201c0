package com.dranero.fiz.api.server;

import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.util.Date;

/**
 * A member of a family with its profile, as the logged account sees it.
 */
@EncodableClass
public class ExtendedFamilyMemberBean extends ProfileBean implements IExtendedFamilyMember {

	private static final long serialVersionUID = 1L;

	private FamilyAdminRightEnum adminRight;

	private Date joinDate;

	private boolean loggedAccount;

	private boolean panicButtonActivated;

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
	public boolean isPanicButtonActivated() {
		return panicButtonActivated;
	}

	public void setPanicButtonActivated(boolean panicButtonActivated) {
		this.panicButtonActivated = panicButtonActivated;
	}
}

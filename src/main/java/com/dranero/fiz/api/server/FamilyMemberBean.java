/*
 * Holds one member's place in a family as a serializable mutable bean: the linked account, the
 * family id, a role and a custom role label, an admin right, a first-family flag, join and
 * last-login dates, and a meta id. Each setter stores its argument as given and each getter
 * returns it unchanged, with no checks, defaults or derived values.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IFamilyMember;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.net.URI;
import java.util.Date;

@EncodableClass
public class FamilyMemberBean implements IFamilyMember, Serializable {
	private static final long serialVersionUID = -7276544235887118976L;
	/**
	 * The IAccount reference is stored as passed, not copied, so later changes to that account
	 * object are visible through this member.
	 */
	private IAccount account;
	private MetaId familyId;
	private FamilyRoleTypeEnum familyRole;
	private FamilyAdminRightEnum adminRight;
	private String customFamilyRole;
	/**
	 * Boxed, so it may be null as well as true or false; callers should not unbox it without a
	 * null check.
	 */
	private Boolean isFirstFamily;
	private Date joinDate;
	private Date lastLoginDate;
	/**
	 * Separate from familyId and from the account's own ids; only setMetaId writes it.
	 */
	private MetaId mMetaId;
	private URI[] uris;
	private String customFirstName;


	@Override
	public IAccount getAccount() {
		return account;
	}

	@Override
	public void setAccount(IAccount account) {
		this.account = account;
	}

	@Override
	public FamilyRoleTypeEnum getFamilyRole() {
		return familyRole;
	}

	@Override
	public void setFamilyRole(FamilyRoleTypeEnum familyRole) {
		this.familyRole = familyRole;
	}

	@Override
	public FamilyAdminRightEnum getAdminRight() {
		return adminRight;
	}

	@Override
	public void setAdminRight(FamilyAdminRightEnum adminRight) {
		this.adminRight = adminRight;
	}

	@Override
	public Boolean getIsFirstFamily() {
		return isFirstFamily;
	}

	@Override
	public void setIsFirstFamily(Boolean isFirstFamily) {
		this.isFirstFamily = isFirstFamily;
	}

	@Override
	public Date getJoinDate() {
		return joinDate;
	}

	@Override
	public void setJoinDate(Date joinDate) {
		this.joinDate = joinDate;
	}

	@Override
	public Date getLastLoginDate() {
		return lastLoginDate;
	}

	@Override
	public void setLastLoginDate(Date lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}

	@Override
	public String getCustomFamilyRole() {
		return customFamilyRole;
	}

	@Override
	public void setCustomFamilyRole(String customFamilyRole) {
		this.customFamilyRole = customFamilyRole;
	}

	@Override
	public MetaId getMetaId() {
		return mMetaId;
	}

	@Override
	public void setMetaId(MetaId id) {
		this.mMetaId = id;
	}

	@Override
	public MetaId getFamilyId() {
		return familyId;
	}

	@Override
	public void setFamilyId(MetaId familyId) {
		this.familyId = familyId;
	}

}

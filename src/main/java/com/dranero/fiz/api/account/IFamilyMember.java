/*
 * Mutable membership of one account in one family: the account, its role and custom role text,
 * admin right, a first-family flag, join and last-login dates, and two ids.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import java.util.Date;

public interface IFamilyMember extends IHasMetaId {

	IAccount getAccount();

	void setAccount(IAccount account);

	FamilyRoleTypeEnum getFamilyRole();

	void setFamilyRole(FamilyRoleTypeEnum familyRole);

	FamilyAdminRightEnum getAdminRight();

	void setAdminRight(FamilyAdminRightEnum adminRight);

	Boolean getIsFirstFamily();

	void setIsFirstFamily(Boolean isFirstFamily);

	Date getJoinDate();

	void setJoinDate(Date joinDate);

	Date getLastLoginDate();

	void setLastLoginDate(Date lastLoginDate);

	String getCustomFamilyRole();

	void setCustomFamilyRole(String customFamilyRole);

	/**
	 * The membership's own MetaId, distinct from the family's MetaId held by getFamilyId.
	 */
	MetaId getMetaId();

	void setMetaId(MetaId id);

	/**
	 * The family this membership belongs to, as a MetaId rather than as an IFamily object.
	 */
	MetaId getFamilyId();

	void setFamilyId(MetaId familyId);
}

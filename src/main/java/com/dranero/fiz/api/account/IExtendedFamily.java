package com.dranero.fiz.api.account;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.profile.IProfile;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

public interface IExtendedFamily extends IFamily {

	MetaId getMetaId();

	/**
	 * The family's own id, the one assignee lists hold for "the whole family".
	 */
	Long getFamilyId();

	String getName();

	URI getPictureUri();

	/**
	 * The members with their profile, sorted for display.
	 */
	SortedSet<IExtendedFamilyMember> getExtendedFamilyMembers();

	void setExtendedFamilyMembers(SortedSet<IExtendedFamilyMember> extendedFamilyMembers);

	List<IFamilyMember> getFamilyMembers();

	/**
	 * The profile of the member with this account id; null if none.
	 */
	IProfile getProfile(Long accountId);

	/**
	 * The members by their account id.
	 */
	Map<Long, IExtendedFamilyMember> getExtendedFamilyMemberById();
}

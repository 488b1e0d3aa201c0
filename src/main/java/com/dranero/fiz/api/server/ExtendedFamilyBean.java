/*
 * A serializable family record holding ids, name, picture and cover URIs, members both as a sorted
 * set and as a list, profiles and an account state, plus lookups over them. getProfile scans the
 * profiles by account id, while getExtendedFamilyMemberById, getMember and getSelfMember scan
 * extendedFamilyMembers. Nothing is cached, so every call walks its collection again.
 */
package com.dranero.fiz.api.server;

import android.content.Context;

import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IFamilyMember;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.profile.IProfile;

import java.io.Serializable;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * A family with its members and their profiles, as the logged account sees it.
 */
@EncodableClass
public class ExtendedFamilyBean implements IExtendedFamily, Serializable {

	private static final long serialVersionUID = 1L;

	private MetaId metaId;
	private Long familyId;
	private String name;
	private URI pictureUri;
	private URI coverUri;
	/**
	 * The set's order comes from the comparator or natural order it was built with, and every
	 * lookup below iterates in that order.
	 */
	private SortedSet<IExtendedFamilyMember> extendedFamilyMembers;
	private List<IFamilyMember> familyMembers;
	private List<IProfile> profiles;
	private AccountStateBean state;

	@Override
	public MetaId getMetaId() {
		return metaId;
	}

	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	@Override
	public Long getFamilyId() {
		return familyId;
	}

	public void setFamilyId(Long familyId) {
		this.familyId = familyId;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public URI getPictureUri() {
		return pictureUri;
	}

	public void setPictureUri(URI pictureUri) {
		this.pictureUri = pictureUri;
	}

	public URI getCoverUri() {
		return coverUri;
	}

	public void setCoverUri(URI coverUri) {
		this.coverUri = coverUri;
	}

	@Override
	public SortedSet<IExtendedFamilyMember> getExtendedFamilyMembers() {
		return extendedFamilyMembers;
	}

	@Override
	public void setExtendedFamilyMembers(SortedSet<IExtendedFamilyMember> extendedFamilyMembers) {
		this.extendedFamilyMembers = extendedFamilyMembers;
	}

	@Override
	public List<IFamilyMember> getFamilyMembers() {
		return familyMembers;
	}

	public void setFamilyMembers(List<IFamilyMember> familyMembers) {
		this.familyMembers = familyMembers;
	}

	public List<IProfile> getProfiles() {
		return profiles;
	}

	public void setProfiles(List<IProfile> profiles) {
		this.profiles = profiles;
	}

	/**
	 * The account state (premium rights...) of the logged account in this family.
	 */
	public AccountStateBean getState() {
		return state;
	}

	public void setState(AccountStateBean state) {
		this.state = state;
	}

	@Override
	public IProfile getProfile(Long accountId) {
		// A linear scan that returns the first profile with an equal account id, or null when
		// profiles or accountId is null or nothing matches. Calling equals on accountId also skips
		// profiles whose account id is null.
		if (profiles != null && accountId != null) {
			for (IProfile profile : profiles) {
				if (accountId.equals(profile.getAccountId())) {
					return profile;
				}
			}
		}
		return null;
	}

	@Override
	public Map<Long, IExtendedFamilyMember> getExtendedFamilyMemberById() {
		// LinkedHashMap keeps the set's iteration order; a new map is built on every call and is
		// never null, only empty when there are no members.
		Map<Long, IExtendedFamilyMember> result = new LinkedHashMap<>();
		if (extendedFamilyMembers != null) {
			for (IExtendedFamilyMember member : extendedFamilyMembers) {
				// Members sharing an account id overwrite one another: if two carry id 7, the map
				// keeps the later one while getMember(7) returns the earlier. A null account id
				// becomes a null key.
				result.put(member.getAccountId(), member);
			}
		}
		return result;
	}

	/**
	 * The member with this account id; null if none.
	 */
	public IExtendedFamilyMember getMember(Long accountId) {
		if (extendedFamilyMembers != null && accountId != null) {
			for (IExtendedFamilyMember member : extendedFamilyMembers) {
				if (accountId.equals(member.getAccountId())) {
					return member;
				}
			}
		}
		return null;
	}

	/**
	 * The member of the logged account; null if it is not in this family.
	 */
	public IExtendedFamilyMember getSelfMember(Context context) {
		if (extendedFamilyMembers != null) {
			for (IExtendedFamilyMember member : extendedFamilyMembers) {
				// Returns the first member that isSelf accepts, so if several report the logged
				// account only the first in set order is returned.
				if (isSelf(context, member)) {
					return member;
				}
			}
		}
		return null;
	}

	public boolean isSelf(Context context, IExtendedFamilyMember member) {
		// True only for a non-null member whose isLoggedAccount() returns true.
		return member != null && member.isLoggedAccount();
	}
}

/*
 * Carries one profile as a mutable IProfile bean: names, owner, account and profile ids, time
 * zone, locale, birth date, gender, pictures, devices, addresses, colour and media. Most accessors
 * read or write a single field. The exception is the meta id, which is not stored but derived from
 * ownerId and profileId, while setMetaId splits an incoming MetaId back into those two fields.
 * getMetaId therefore reflects any later setOwnerId or setProfileId call. toString prints every
 * field, with the arrays expanded element by element.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.addressbook.GenderEnum;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.core.FizRuntimeException;

import java.io.Serializable;
import java.net.URI;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

@EncodableClass
public class ProfileBean implements IProfile, Serializable {

	/**
	 * Explicit value keeps serialized instances compatible across rebuilds while it stays
	 * unchanged.
	 */
	private static final long serialVersionUID = 2127238811224507532L;

	/**
	 * Together with ownerId this is the whole stored identity; there is no metaId field, so these
	 * two are what Java serialization persists for it.
	 */
	private Long profileId;
	private String firstName;
	private String lastName;
	private Long ownerId;
	private Long accountId;
	private TimeZone timeZone;
	private String locale;
	private Date birthDate;
	private String pictureUrl;
	/**
	 * pictureUrl, pictureURI, pictureURIs and pictureIds are set independently; no accessor here
	 * derives one from another or keeps them in step.
	 */
	private URI pictureURI;
	private GenderEnum gender;
	/**
	 * Declared with wildcards so the getters can return sets of subtypes, while the setters accept
	 * exactly Set<IDevice> and Set<IAddress>, as their overridden signatures require.
	 */
	private Set<? extends IDevice> devices;
	private Set<? extends IAddress> addresses;
	private URI[] pictureURIs;
	private Long[] pictureIds;
	/**
	 * Primitive, so it reads false until set; pictureDefault next to it is a Boolean and reads
	 * null.
	 */
	private boolean isAccountDeleted;
	private Boolean pictureDefault;
	private String color;
	private List<? extends IMedia> medias;

	public Long getProfileId() {
		return profileId;
	}

	public void setProfileId(Long pProfileId) {
		profileId = pProfileId;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#getFirstName()
	 */
	@Override
	public String getFirstName() {
		return firstName;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#setFirstName(java.lang.String)
	 */
	@Override
	public void setFirstName(String pFirstName) {
		firstName = pFirstName;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#getLastName()
	 */
	@Override
	public String getLastName() {
		return lastName;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#setLastName(java.lang.String)
	 */
	@Override
	public void setLastName(String pLastName) {
		lastName = pLastName;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pPictureUrl) {
		pictureUrl = pPictureUrl;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#isPictureDefault()
	 */
	@Override
	public Boolean isPictureDefault() {
		return pictureDefault;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dranero.fiz.api.profile.IProfile#setPictureDefault(java.lang.Boolean)
	 */
	@Override
	public void setPictureDefault(Boolean pPictureDefault) {
		pictureDefault = pPictureDefault;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#getOwnerId()
	 */
	@Override
	public Long getOwnerId() {
		return ownerId;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dranero.fiz.api.profile.IProfile#setOwnerId(java.lang.Long)
	 */
	@Override
	public void setOwnerId(Long pOwnerId) {
		ownerId = pOwnerId;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#getAccountId()
	 */
	@Override
	public Long getAccountId() {
		return accountId;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dranero.fiz.api.profile.IProfile#setAccountId(java.lang.Long)
	 */
	@Override
	public void setAccountId(Long pAccountId) {
		accountId = pAccountId;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#getTimeZone()
	 */
	@Override
	public TimeZone getTimeZone() {
		return timeZone;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dranero.fiz.api.profile.IProfile#setTimeZone(java.util.TimeZone)
	 */
	@Override
	public void setTimeZone(TimeZone pTimezone) {
		timeZone = pTimezone;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#getBirthDate()
	 */
	@Override
	public Date getBirthDate() {
		return birthDate;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dranero.fiz.api.profile.IProfile#setBirthDate(java.util.Date)
	 */
	@Override
	public void setBirthDate(Date pBirthDate) {
		birthDate = pBirthDate;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#getPictureURI()
	 */
	@Override
	public URI getPictureURI() {
		return pictureURI;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dranero.fiz.api.profile.IProfile#setPictureURI(java.net.URI)
	 */
	@Override
	public void setPictureURI(URI pPictureURI) {
		pictureURI = pPictureURI;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#getGender()
	 */
	@Override
	public GenderEnum getGender() {
		return gender;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#setGender(com.dranero.fiz.api
	 * .addressbook.GenderEnum)
	 */
	@Override
	public void setGender(GenderEnum pGender) {
		gender = pGender;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#getDevices()
	 */
	@Override
	public Set<? extends IDevice> getDevices() {
		return devices;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dranero.fiz.api.profile.IProfile#setDevices(java.util.Set)
	 */
	@Override
	public void setDevices(Set<IDevice> pDevices) {
		// Stores the given set itself, not a copy, so the caller and the bean share it;
		// setAddresses does the same.
		devices = pDevices;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#getAddresses()
	 */
	@Override
	public Set<? extends IAddress> getAddresses() {
		return addresses;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dranero.fiz.api.profile.IProfile#setAddresses(java.util.Set)
	 */
	@Override
	public void setAddresses(Set<IAddress> pAddresses) {
		addresses = pAddresses;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#getPictureURIs()
	 */
	@Override
	public URI[] getPictureURIs() {
		return pictureURIs;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#setPictureURIs(java.net.URI[])
	 */
	@Override
	public void setPictureURIs(URI[] pPictureURIs) {
		pictureURIs = pPictureURIs;
	}

	@Override
	public Long[] getPictureIds() {
		return pictureIds;
	}

	@Override
	public void setPictureIds(Long[] pPictureIds) {
		pictureIds = pPictureIds;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#getLocale()
	 */
	@Override
	public String getLocale() {
		return locale;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#setLocale(java.lang.String)
	 */
	@Override
	public void setLocale(String pLocale) {
		locale = pLocale;
	}

	@Override
	public MetaId getMetaId() {
		// Builds a new MetaId on every call from the profile type, ownerId and profileId; for
		// ownerId 42 and profileId 7 it returns a MetaId of type profile, owner 42 and object id
		// 7. A null ownerId returns null even when profileId is set, and each call yields a
		// distinct object.
		return getOwnerId() == null ? null : new MetaId(MetaIdTypeEnum.profile, getOwnerId(), getProfileId());
	}

	@Override
	public void setMetaId(MetaId pId) {
		// Calls pId.getType() before any check, so a null pId fails with NullPointerException
		// rather than FizRuntimeException.
		MetaIdTypeEnum newMetaIdType = pId.getType();
		// Any type other than profile is rejected, including a null type, and the bean is left
		// unchanged because the throw comes before either setter.
		if (newMetaIdType == null || newMetaIdType != MetaIdTypeEnum.profile) {
			throw new FizRuntimeException("wrong metaid type for profile:" + pId);
		}
		// Copies the owner first, then the object id as profileId; afterwards getMetaId builds a
		// new MetaId from these two fields rather than returning pId.
		setOwnerId(pId.getOwnerId());
		setProfileId(pId.getObjectId());
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#getIsAccountDeleted()
	 */
	@Override
	public boolean getIsAccountDeleted() {
		return isAccountDeleted;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#setIsAccountDeleted(boolean)
	 */
	@Override
	public void setIsAccountDeleted(boolean pIsAccountDeleted) {
		isAccountDeleted = pIsAccountDeleted;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#getColor()
	 */
	@Override
	public String getColor() {
		return color;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#setColor(java.lang.String)
	 */
	@Override
	public void setColor(String pColor) {
		color = pColor;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#getMedias()
	 */
	@Override
	public List<? extends IMedia> getMedias() {
		return medias;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.profile.IProfile#setMedias(java.util.List)
	 */
	@Override
	public void setMedias(List<? extends IMedia> pMedias) {
		medias = pMedias;
	}

	@Override
	public String toString() {
		// Uses Arrays.toString for pictureURIs and pictureIds so that their elements print instead
		// of an array identity; devices, addresses and medias print through their own toString, so
		// large collections make long output.
		return "ProfileBean [profileId=" + profileId + ", firstName=" + firstName + ", lastName=" + lastName + ", ownerId=" + ownerId + ", accountId="
				+ accountId + ", timeZone=" + timeZone + ", locale=" + locale + ", birthDate=" + birthDate + ", pictureUrl=" + pictureUrl + ", pictureURI="
				+ pictureURI + ", gender=" + gender + ", devices=" + devices + ", addresses=" + addresses + ", pictureURIs="
				+ Arrays.toString(pictureURIs) + ", pictureIds=" + Arrays.toString(pictureIds) + ", isAccountDeleted=" + isAccountDeleted
				+ ", pictureDefault=" + pictureDefault + ", color=" + color + ", medias=" + medias + "]";
	}


}

/*
 * A serializable, mutable profile record, each part a getter and setter pair. It holds names,
 * owner and account ids, time zone, birth date, gender, pictures, devices, addresses, locale,
 * color and media. It also records whether the account is deleted.
 */
package com.dranero.fiz.api.profile;

import java.io.Serializable;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.addressbook.GenderEnum;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public interface IProfile extends IHasMetaId, Serializable {

	String getFirstName();

	void setFirstName(String pFirstName);

	String getLastName();

	void setLastName(String pLastName);

	/**
	 * This is a boxed Boolean with an is- prefix, so it may return null; getIsAccountDeleted is a
	 * primitive boolean and never can.
	 */
	Boolean isPictureDefault();

	void setPictureDefault(Boolean pPictureDefault);

	Long getOwnerId();

	void setOwnerId(Long pOwnerId);

	Long getAccountId();

	void setAccountId(Long pAccountId);

	TimeZone getTimeZone();

	void setTimeZone(TimeZone pTimezone);

	Date getBirthDate();

	void setBirthDate(Date pBirthDate);

	URI getPictureURI();

	void setPictureURI(URI pPictureURI);

	GenderEnum getGender();

	void setGender(GenderEnum pGender);

	/**
	 * The getters return wildcard sets while the setters take Set<IDevice> and Set<IAddress>. A
	 * set read from one profile can therefore be passed back only after a cast or a copy.
	 */
	Set<? extends IDevice> getDevices();

	void setDevices(Set<IDevice> pDevices);

	Set<? extends IAddress> getAddresses();

	void setAddresses(Set<IAddress> pAddresses);

	URI[] getPictureURIs();

	void setPictureURIs(URI[] pPictureURIs);

	Long[] getPictureIds();

	void setPictureIds(Long[] pPictureIds);

	String getLocale();

	void setLocale(String pLocale);

	MetaId getMetaId();

	void setMetaId(MetaId pId);

	boolean getIsAccountDeleted();

	void setIsAccountDeleted(boolean pIsAccountDeleted);

	String getColor();

	void setColor(String pColor);

	List<? extends IMedia> getMedias();

	void setMedias(List<? extends IMedia> pMedias);
}

/*
 * Serializable read-only address-book contact: names, function, gender, birth date, note,
 * addresses and devices.
 */
package com.dranero.fiz.api.addressbook;

import java.io.Serializable;
import com.dranero.fiz.api.common.MetaId;
import java.util.Collection;
import java.util.Date;

public interface IContact extends Serializable {

	MetaId getMetaId();

	MetaId getContactId();

	String getFirstName();

	String getLastName();

	String getFunction();

	GenderEnum getGender();

	Date getBirthDate();

	String getNote();

	/**
	 * Both collections are typed by interface, so callers get IAddress and IDevice views, not
	 * concrete classes.
	 */
	Collection<IAddress> getAddresses();

	Collection<IDevice> getDevices();
}

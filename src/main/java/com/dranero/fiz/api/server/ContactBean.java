/*
 * A mutable address book entry, each field a plain getter and setter pair. It holds two MetaIds,
 * names, function, gender, birth date, note, and collections of addresses and devices.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.GenderEnum;
import com.dranero.fiz.api.common.MetaId;
import java.util.Date;
import java.util.Collection;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * A person of the family's address book.
 */
@EncodableClass
public class ContactBean implements IContact, IHasMetaId {

	/**
	 * The class names only IContact and IHasMetaId, so this id takes effect for Java serialization
	 * only if one of those interfaces extends Serializable.
	 */
	private static final long serialVersionUID = 1L;

	private MetaId metaId;

	public MetaId getMetaId() {
		return metaId;
	}

	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	/**
	 * A second MetaId kept apart from metaId; nothing here keeps the two equal.
	 */
	private MetaId contactId;

	public MetaId getContactId() {
		return contactId;
	}

	public void setContactId(MetaId contactId) {
		this.contactId = contactId;
	}

	private String firstName;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	private String lastName;

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	private String function;

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	private GenderEnum gender;

	public GenderEnum getGender() {
		return gender;
	}

	public void setGender(GenderEnum gender) {
		this.gender = gender;
	}

	private Date birthDate;

	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	private String note;

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * The setters store the given collection itself rather than a copy, so a caller that later
	 * changes its collection changes this contact too; both collections start null.
	 */
	private Collection<IAddress> addresses;

	public Collection<IAddress> getAddresses() {
		return addresses;
	}

	public void setAddresses(Collection<IAddress> addresses) {
		this.addresses = addresses;
	}

	private Collection<IDevice> devices;

	public Collection<IDevice> getDevices() {
		return devices;
	}

	public void setDevices(Collection<IDevice> devices) {
		this.devices = devices;
	}
}

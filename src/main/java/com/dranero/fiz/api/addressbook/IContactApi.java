/*
 * Declares the "contact" API for creating and updating address-book contacts, sent on the wire as
 * "contact.create2" and "contact.update".
 */
package com.dranero.fiz.api.addressbook;

import java.util.List;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import java.util.Date;

/**
 * The "contact" interface. Every parameter may be null.
 */
@ApiInterface(name = "contact")
public interface IContactApi {

	/**
	 * Pictures and devices come as arrays, while addresses come as plain strings with their
	 * PlaceTypeEnum values in a separate list; the interface itself does not tie the two list
	 * lengths together.
	 */
	@ApiMethod(name = "create2")
	IContact create2(@Encodable(value = "firstName", isNullable = true) String firstName, @Encodable(value = "lastName", isNullable = true) String lastName, @Encodable(value = "function", isNullable = true) String function, @Encodable(value = "gender", isNullable = true) GenderEnum gender, @Encodable(value = "birthDate", isNullable = true) Date birthDate, @Encodable(value = "note", isNullable = true) String note, @Encodable(value = "pictures", isNullable = true) FizFile[] pictures, @Encodable(value = "devices", isNullable = true) IDevice[] devices, @Encodable(value = "addresses", isNullable = true) List<String> addresses, @Encodable(value = "addressTypes", isNullable = true) List<PlaceTypeEnum> addressTypes);

	/**
	 * Sends a whole IContact together with an optional array of pictures and returns an IContact.
	 */
	@ApiMethod(name = "update")
	IContact update(@Encodable(value = "contact", isNullable = true) IContact contact, @Encodable(value = "pictures", isNullable = true) FizFile[] pictures);
}

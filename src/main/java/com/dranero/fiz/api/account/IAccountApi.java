/*
 * Declares the synchronous calls of the "account" API, which go on the wire as "account." followed
 * by each @ApiMethod name, for example "account.setProfile". What the codec sends for each
 * argument is the @Encodable value, not the Java parameter name, so renaming a Java parameter
 * changes nothing on the wire, while changing an annotation value renames the field.
 * IAccountApiFutured declares the same calls in the same order with FutureResult returns.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.device.DeviceModelTypeEnum;
import com.dranero.fiz.api.media.FizFile;
import java.util.Date;
import java.util.TimeZone;

/**
 * The "account" interface. Every parameter may be null.
 */
@ApiInterface(name = "account")
public interface IAccountApi {

	/**
	 * Takes no arguments: which account counts as logged comes from the session, not from a
	 * parameter.
	 */
	@ApiMethod(name = "getLoggedAccount")
	IAccount getLoggedAccount();

	@ApiMethod(name = "getLoggedFamily")
	IFamily getLoggedFamily();

	/**
	 * Sends the client's device id, model type, application version, time zone, locale and build
	 * timestamp, and returns an AccountStateBean; the time zone travels as a java.util.TimeZone
	 * here.
	 */
	@ApiMethod(name = "getAccountState")
	AccountStateBean getAccountState(@Encodable(value = "deviceId", isNullable = true) String deviceId, @Encodable(value = "modelType", isNullable = true) DeviceModelTypeEnum modelType, @Encodable(value = "applicationVersion", isNullable = true) String applicationVersion, @Encodable(value = "timeZone", isNullable = true) TimeZone timeZone, @Encodable(value = "locale", isNullable = true) String locale, @Encodable(value = "buildTimeStamp", isNullable = true) Long buildTimeStamp);

	/**
	 * Eighteen nullable profile fields plus an optional picture, answered by a Boolean; unlike
	 * getAccountState, timeZone is a String here, and role sits beside a free-text
	 * customFamilyRole.
	 */
	@ApiMethod(name = "setProfile")
	Boolean setProfile(@Encodable(value = "accountId", isNullable = true) Long accountId, @Encodable(value = "firstName", isNullable = true) String firstName, @Encodable(value = "lastName", isNullable = true) String lastName, @Encodable(value = "nickName", isNullable = true) String nickName, @Encodable(value = "role", isNullable = true) FamilyRoleTypeEnum role, @Encodable(value = "customFamilyRole", isNullable = true) String customFamilyRole, @Encodable(value = "mobile", isNullable = true) String mobile, @Encodable(value = "email", isNullable = true) String email, @Encodable(value = "birthday", isNullable = true) Date birthday, @Encodable(value = "gender", isNullable = true) String gender, @Encodable(value = "function", isNullable = true) String function, @Encodable(value = "note", isNullable = true) String note, @Encodable(value = "address", isNullable = true) String address, @Encodable(value = "locale", isNullable = true) String locale, @Encodable(value = "timeZone", isNullable = true) String timeZone, @Encodable(value = "color", isNullable = true) String color, @Encodable(value = "customFirstName", isNullable = true) String customFirstName, @Encodable(value = "picture", isNullable = true) FizFile picture);

	/**
	 * Takes a new name plus icon and cover files and returns an IFamily.
	 */
	@ApiMethod(name = "updateFamily")
	IFamily updateFamily(@Encodable(value = "name", isNullable = true) String name, @Encodable(value = "icon", isNullable = true) FizFile icon, @Encodable(value = "cover", isNullable = true) FizFile cover);
}

/*
 * Pairs each IAccountApi call with a method of the same name, parameters and order whose result
 * comes back wrapped in FutureResult of the synchronous return type. A change to a signature in
 * IAccountApi needs the same change here, or the two interfaces stop matching.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.device.DeviceModelTypeEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;
import java.util.Date;
import java.util.TimeZone;

/**
 * Asynchronous mirror of IAccountApi: each call is queued on the request and returns its FutureResult.
 */
public interface IAccountApiFutured {

	FutureResult<IAccount> getLoggedAccount();

	FutureResult<IFamily> getLoggedFamily();

	/**
	 * Same six arguments as the synchronous getAccountState, with the time zone still a TimeZone
	 * object.
	 */
	FutureResult<AccountStateBean> getAccountState(String deviceId, DeviceModelTypeEnum modelType, String applicationVersion, TimeZone timeZone, String locale, Long buildTimeStamp);

	/**
	 * Keeps setProfile's eighteen arguments in the same order; timeZone stays a String, so a
	 * TimeZone must be turned into text by the caller.
	 */
	FutureResult<Boolean> setProfile(Long accountId, String firstName, String lastName, String nickName, FamilyRoleTypeEnum role, String customFamilyRole, String mobile, String email, Date birthday, String gender, String function, String note, String address, String locale, String timeZone, String color, String customFirstName, FizFile picture);

	FutureResult<IFamily> updateFamily(String name, FizFile icon, FizFile cover);
}

/*
 * Declares the "admin" API, whose single call is sent as "admin.getRight".
 */
package com.dranero.fiz.api.admin;

import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;

/**
 * The "admin" interface. Every parameter may be null.
 */
@ApiInterface(name = "admin")
public interface IAdminApi {

	/**
	 * Returns the FamilyAdminRightEnum for the given account id, which may be null.
	 */
	@ApiMethod(name = "getRight")
	FamilyAdminRightEnum getRight(@Encodable(value = "accountId", isNullable = true) Long accountId);
}

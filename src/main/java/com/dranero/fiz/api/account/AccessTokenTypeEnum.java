/*
 * Kinds of access token, as two constants: Bearer and SOMETHING_ELSE.
 */
package com.dranero.fiz.api.account;

public enum AccessTokenTypeEnum {
	Bearer, SOMETHING_ELSE
}

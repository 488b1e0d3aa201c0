/*
 * Status values returned by ICredit.getCreditStatus; ACTIVE is the only named state.
 */
package com.dranero.fiz.api.billing;

public enum CreditStatusEnum {
	ACTIVE, SOMETHING_ELSE
}

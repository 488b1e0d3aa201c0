/*
 * Detail values returned by ICredit.getCreditStatusDetail alongside getCreditStatus.
 */
package com.dranero.fiz.api.billing;

public enum CreditStatusDetailEnum {
	CANCELLED, ON_HOLD, SOMETHING_ELSE
}

/*
 * Billing period lengths returned by ICredit.getPeriodType.
 */
package com.dranero.fiz.api.billing;

public enum CreditTypeOfPeriodEnum {
	MONTHLY, SOMETHING_ELSE, YEARLY
}

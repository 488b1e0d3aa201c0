/*
 * Payment channels a credit reports through ICredit.getPaymentType.
 */
package com.dranero.fiz.api.billing;

public enum CreditPaymentTypeEnum {
	GPLAYSTORE, SPRINT, SPRINT_TRIAL, SOMETHING_ELSE
}

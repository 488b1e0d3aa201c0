/*
 * Lists the repeat frequencies, from NONE to YEARLY, that a recurrence can name.
 */
package com.dranero.fiz.api.task;

public enum RecurrencyEnum {
	NONE, DAILY, DAYWEEK, WEEKLY, BIWEEKLY, MONTHLY, YEARLY, SOMETHING_ELSE
}

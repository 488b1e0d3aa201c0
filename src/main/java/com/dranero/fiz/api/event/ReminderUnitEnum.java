/*
 * Units for an IReminder's value. DAY is declared before HOUR, so ordinal order does not follow
 * duration.
 */
package com.dranero.fiz.api.event;

public enum ReminderUnitEnum {
	MINUTE, SOMETHING_ELSE, DAY, HOUR
}

/*
 * Types that an IReminder reports through getReminderType and setReminderType.
 */
package com.dranero.fiz.api.event;

public enum ReminderTypeEnum {
	NONE, SNOOZE, SOMETHING_ELSE
}

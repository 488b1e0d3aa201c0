/*
 * Kinds of event that an IEvent reports through getEventType and setEventType.
 */
package com.dranero.fiz.api.event;

public enum EventTypeEnum {
	BIRTHDAY, BIRTHDAY_ACCOUNT, SOMETHING_ELSE, UNKNOWN
}

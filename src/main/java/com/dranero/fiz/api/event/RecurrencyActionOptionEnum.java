/*
 * Option passed to the event API's update and delete calls, and the element type of the list that
 * updateOption returns.
 */
package com.dranero.fiz.api.event;

public enum RecurrencyActionOptionEnum {
	OnlyAfter, OnlyOne, SOMETHING_ELSE
}

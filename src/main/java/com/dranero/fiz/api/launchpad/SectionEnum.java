/*
 * Lists the four launchpad section values; their ordinals follow declaration order.
 */
package com.dranero.fiz.api.launchpad;

public enum SectionEnum {
	CALENDAR, LIST, RECIPEBOX, SOMETHING_ELSE
}

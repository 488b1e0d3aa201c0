/*
 * Type of a message, given as the type argument of IIMApi send.
 */
package com.dranero.fiz.api.im;

public enum IMMessageTypeEnum {
	Text, SOMETHING_ELSE
}

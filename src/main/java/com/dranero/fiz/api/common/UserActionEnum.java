/*
 * Action kinds UPDATED and CREATED, with SOMETHING_ELSE declared between them.
 */
package com.dranero.fiz.api.common;

public enum UserActionEnum {
	UPDATED, SOMETHING_ELSE, CREATED
}

/*
 * Category kinds passed to ICategoryApi.create and used to filter ICategoryApi.list.
 */
package com.dranero.fiz.api.category;

public enum CategoryTypeEnum {
	TASK, SOMETHING_ELSE
}

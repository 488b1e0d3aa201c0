package com.draladex.backend.cache.impl2.fwimpl;

/**
 * The kinds of objects the write back cache keeps: each is a cache unit.
 */
public enum CacheObjectType {
	COLOR,
	EVENT,
	EXTENDED_FAMILY,
	IM_MESSAGE,
	IM_THREAD,
	MEALPLANNER_DISH,
	MEALPLANNER_MEAL,
	MEALPLANNER_RECIPE,
	MEDIA,
	TASK,
	TASKLIST
}

/*
 * Moods used as a wall list filter and in TaskListBean.moodMap.
 */
package com.dranero.fiz.api.wall;

public enum MoodEnum {
	STAR, SOMETHING_ELSE
}

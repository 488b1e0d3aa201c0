/*
 * Constant names form MetaId's first string segment. MetaId.parse maps unknown names to
 * SOMETHING_ELSE, and renaming a constant changes MetaId equality and ordering.
 */
package com.dranero.fiz.api.common;

/**
 * The kind of object a MetaId names.
 */
public enum MetaIdTypeEnum {
	account, calendar, calendarFolder, calendarTask, calendarTimetable, contact, dish, event, extCalendar, extCalendarGoogle, extCalendarOutlook, family, imThread,
	invitation, location, meal, media, message, place, profile, recipe, recipeCategory, task, taskCategory, taskList, wall, SOMETHING_ELSE
}

/*
 * Lists the kinds of object the cache stores, which are used in keys for entries and lists. Each
 * kind carries the matching remote id type, or null when it has none. Cloud settings, media and
 * albums each come in two per-provider variants.
 */
package com.draladex.backend.cache.impl;

import com.dranero.fiz.api.common.MetaIdTypeEnum;

enum ObjectType {
	FAMILY(MetaIdTypeEnum.family),
	EXTENDED_FAMILY(null),
	CONTACT(MetaIdTypeEnum.contact),
	ACCOUNT(MetaIdTypeEnum.account),
	ACCOUNT_STATE(null),
	ADMIN_RIGHT(null),
	PROFILE_MAP(null),
	INVITATION(MetaIdTypeEnum.invitation),
	INVITATION_RECEIVED(null),
	EVENT(MetaIdTypeEnum.event),
	ACTIVITY_MAP(null),
	ACTIVITY(null),
	PLACE(MetaIdTypeEnum.place),
	MEDIA_QUOTA(null),
	TASK(MetaIdTypeEnum.task),
	CATEGORY(null),
	WALL_MESSAGE(MetaIdTypeEnum.wall),
	IM_THREAD(MetaIdTypeEnum.imThread),
	IM_MESSAGE(null),
	MESSAGE(MetaIdTypeEnum.message),
	
	SETTINGS(null),
	SETTINGS_USER(null),
	CLOUD_SETTINGS_VERIZON(null),
	CLOUD_SETTINGS_ORANGE(null),
	SETTINGS_KIDS_AT_HOME(null),
	
	PREMIUM_RIGHT_FOR_IM(null),
	
	LOCATION_SUBSCRIBER(null),
	LOCATION_PUBLISHER(null),
	
	CLOUD_MEDIA_VERIZON(null), // list of media
	CLOUD_MEDIA_ORANGE(null), // list of media
	
	CLOUD_ALBUM_VERIZON(null), // list of albums
	CLOUD_ALBUM_ORANGE(null), // list of albums
	
	MEDIA(MetaIdTypeEnum.media),
	MEDIA_FRONT_IMAGE(null),
	
	EVENT_FOR_PLACE(null),
	LOCATION(MetaIdTypeEnum.location),
	
	TMO_TRIAL_PREMIUM_TOP_APPS(null),
	
	ORANGECLOUD_ID(null),
	AMY_ID(null),
	
	PLACE_GEOFENCING_MAP(null),
	PLACE_GEOFENCING(null),

    LOCATION_DEVICE_FLAGS(null),

    EVENT_BIRTHDAY(null),

	CALENDAR_GROUP(null),
	ICAL_URL(null),
	TIMETABLE(MetaIdTypeEnum.calendarTimetable),
	LAUNCHPAD(null),
	CREDIT(null),
	TASKLIST(MetaIdTypeEnum.taskList),
	TASKLIST_SETTINGS(null),
	TASKLIST_SUGGESTED(null),
	TASK_SUGGESTION(null),
	TASK_CATEGORY(null),
	MEALPLANNER_SETTINGS(null),
	RECIPE_EXTERNAL(null),
	RECIPE_CATEGORY(null);
	
	/**
	 * This is null for most kinds, so callers of getMediaIdType must handle null.
	 */
	private MetaIdTypeEnum mMediaIdType;

    private ObjectType(final MetaIdTypeEnum mediaIdType) {
        mMediaIdType = mediaIdType;
    }

    public MetaIdTypeEnum getMediaIdType() {
        return mMediaIdType;
    }
}

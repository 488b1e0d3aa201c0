package com.draladex.analytics;

import com.draladex.util.StringUtil;

/**
 * A category / action / label event of the app's first tagging plan, sent as a {@link DralaDexEvent} without a
 * value.
 */
public class Event extends DralaDexEvent {

    public enum Category {
        WALL, LOGIN, TASKS, USER_ACTIVITY, INVITE_MEMBER
    }

    public enum Action {
        STARTING_SESSION, LOGIN, JOIN, POST, ADD_TASK, ADD_LIST, ADD_CALENDAR, ADD_CHECKIN, ADD_MESSAGE,
        ADD_MEMBER, A_ADD_MEMBER, MAIN_ADD_ICON, INVITATION_DONE
    }

    public enum Label {
        STARTING_SESSION, LOGIN, FAILED_NO_NETWORK, FAILED_BAD_CREDENTIALS, TASK_LIST, FROM_ACTIVITY_BAR,
        FROM_TASKS_SECTION, FROM_CALENDAR_SECTION, FROM_LOCATION_SECTION, FROM_MESSAGE_SECTION, FROM_NOTIFICATION,
        FROM_COVER_ICON, FROM_FAMILY_MAIN_MENU, FROM_FIRST_SCREEN, WITH_INVITATION, NO_INVITATION
    }

    public Event(Category category, Action action, Label label) {
        super(category, action, StringUtil.enumToHumanReadable(label, false), null);
    }
}

package com.draladex.app.common.base;

/**
 * Kinds of broadcast that BaseActivity.sendNotifyBroadCast hands to the resumed activities.
 */
public enum BaseActivityBroadcastTypeEnum {
    /** Shows the "text" extra in a snackbar. */
    SNACKBAR,
    /** A pick-me-up request was accepted: the location list changed. */
    PICKME_UP_ACCEPT
}

/*
 * Holds enum category and action values plus a string label, and renders them differently for each
 * backend. toFirebase lowercases the enum names to form the event name and the action parameter.
 * toGoogle turns them into readable text through StringUtil. The public constructors take only
 * this class's nested enums and a non-null value. The protected primary constructor takes any
 * enums and a nullable value, which is how Event sends without one.
 */
package com.draladex.analytics

import android.os.Bundle
import com.draladex.analytics.impl.FirebaseAnalyticsHelper
import com.draladex.analytics.impl.GoogleAnalyticsHelper
import com.draladex.util.StringUtil
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

/**
 * A category / action / label event with an optional value. Google Analytics gets it as such; Firebase gets an
 * event named after the category, with the action, label and value as parameters.
 */
open class DralaDexEvent protected constructor(
        private val category: Enum<*>,
        private val action: Enum<*>,
        private val label: String,
        private val value: Long?
) : IAnalyticEvent {

    enum class Category {
        USER_ACTIVITY, INVITE_MEMBER, PREMIUM_FLOW, GREETINGS, SMART_CARD, PROMO_CARD
    }

    enum class Action {
        VIEWS_CALENDAR, E_INSTALL_AFTER_INVITATION, SHARE_GREETINGS_ICON, CLIC_ANDROID,
        ANDROID_TRIAL_FROM_PREMIUM, ANDROID_TRIAL_FROM_SIGNUP, ANDROID_TRIAL_FROM_CALENDARSYNC,
        ANDROID_TRIAL_FROM_MEALPLANNER, ANDROID_TRIAL_FROM_RECIPEBOX, ANDROID_TRIAL_FROM_TIMETABLE,
        ANDROID_TRIAL_FROM_TASKREPEAT
    }

    enum class Label {
        ANDROID, CANCEL, TAKEN, SHARE
    }

    /**
     * Turns the label enum into text here, so both public constructors end up in the same
     * string-label form.
     */
    constructor(category: Category, action: Action, label: Label, value: Long) :
            this(category, action, StringUtil.enumToHumanReadable(label, false), value as Long?)

    /**
     * The casts to Enum<*> and Long? select the primary constructor; with the exact types, this
     * call would delegate to itself.
     */
    constructor(category: Category, action: Action, label: String, value: Long) :
            this(category as Enum<*>, action as Enum<*>, label, value as Long?)

    override fun toFirebase(helper: FirebaseAnalyticsHelper) {
        val params = Bundle()
        // For example, Action.CLIC_ANDROID becomes "clic_android". Locale.ROOT keeps that result
        // the same in every device language.
        params.putString("action", action.name.lowercase(Locale.ROOT))
        params.putString("label", label)
        // With no value, the parameter is left out entirely rather than sent as 0.
        if (value != null) {
            params.putLong(FirebaseAnalytics.Param.VALUE, value)
        }
        // For example, Category.PREMIUM_FLOW is logged as the event "premium_flow".
        helper.firebaseAnalytics.logEvent(category.name.lowercase(Locale.ROOT), params)
    }

    override fun toGoogle(helper: GoogleAnalyticsHelper) {
        val builder = HitBuilders.EventBuilder()
                .setCategory(StringUtil.enumToHumanReadable(category, false))
                .setAction(StringUtil.enumToHumanReadable(action, false))
                .setLabel(label)
        if (value != null) {
            builder.setValue(value)
        }
        val tracker = helper.tracker
        // events are not bound to a screen
        tracker.setScreenName(null)
        // setScreenName changes the tracker itself, so the screen name stays cleared for later
        // hits until something sets it again.
        tracker.send(builder.build())
    }
}

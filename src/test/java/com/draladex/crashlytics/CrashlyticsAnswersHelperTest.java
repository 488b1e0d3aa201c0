/*
 * Checks that each kind of analytics event sent through the helper's singleton is logged under the
 * tag "Answers" as its event name followed by the attributes that kind takes from the arguments.
 * Robolectric's ShadowLog captures the log line.
 */
package com.draladex.crashlytics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashlyticsAnswersHelperTest {

    /**
     * The log is cleared first so that entry 0 is the line this event wrote. If the event logs
     * nothing, the empty list makes get(0) throw.
     */
    private static String answered(Runnable track) {
        ShadowLog.clear();
        track.run();
        return ShadowLog.getLogsForTag("Answers").get(0).msg;
    }

    @Test
    public void eventsReachAnswersWithTheAttributesTheirKindReads() {
        CrashlyticsAnswersHelper helper = CrashlyticsAnswersHelper.get();
        assertEquals("Login{method=orange, success=false, Error cases=no network}", answered(() -> helper.trackEvent(
                CrashlyticsAnswersHelper.AnswersEvent.EVENT_LOGIN, "orange", false, CrashlyticsAnswersHelper.NO_NETWORK)));
        assertEquals("Login{method=email, success=true}", answered(() -> helper.trackEvent(
                CrashlyticsAnswersHelper.AnswersEvent.EVENT_LOGIN, "email", true)));
        assertEquals("Rating{Star=4}", answered(() -> helper.trackEvent(
                CrashlyticsAnswersHelper.AnswersEvent.EVENT_RATING, 4)));
        // The string argument does not appear in the output, and false shows as "refuse".
        assertEquals("Sprint Trial{Trial results=refuse}", answered(() -> helper.trackEvent(
                CrashlyticsAnswersHelper.AnswersEvent.EVENT_SPRINT_TRIAL, "ignored", false)));
    }
}

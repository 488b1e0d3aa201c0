/*
 * Checks through Robolectric that the analytics helper sends an event only when the stored
 * improvement preference allows it, and what the sent hit holds. hitsAfter sets the preference,
 * starts the helper, clears the log and tracks a single event, so the log lines it returns are
 * that event's hits alone.
 */
package com.draladex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsHelperFactoryTest {

    private static List<ShadowLog.LogItem> hitsAfter(boolean improvementAllowed, IAnalyticEvent event) {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the preference is in place before the helper starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("improvement", improvementAllowed).commit();
        AnalyticsHelperFactory.get().onStartApplication(app);
        // Clearing after the start keeps lines logged during startup out of the result.
        ShadowLog.clear();
        AnalyticsHelperFactory.get().trackEvent(event);
        return ShadowLog.getLogsForTag("GAv4");
    }

    @Test
    public void eventReachesGoogleAnalyticsWhenAllowed() {
        List<ShadowLog.LogItem> hits = hitsAfter(true, new Event(Event.Category.USER_ACTIVITY, Event.Action.ADD_MESSAGE,
                Event.Label.FROM_NOTIFICATION));
        assertEquals(1, hits.size());
        String hit = hits.get(0).msg;
        // An event built without a value must carry no value field in its hit.
        assertTrue(hit, hit.contains("&ec=User activity") && hit.contains("&ea=Add message")
                && hit.contains("&el=From notification") && !hit.contains("&ev="));
    }

    @Test
    public void valuedEventCarriesItsValue() {
        List<ShadowLog.LogItem> hits = hitsAfter(true, new DralaDexEvent(DralaDexEvent.Category.PREMIUM_FLOW,
                DralaDexEvent.Action.ANDROID_TRIAL_FROM_PREMIUM, "Planing", 1));
        assertTrue(hits.get(0).msg, hits.get(0).msg.contains("&el=Planing") && hits.get(0).msg.contains("&ev=1"));
    }

    @Test
    public void nothingIsSentWithoutConsent() {
        assertTrue(hitsAfter(false, new Event(Event.Category.LOGIN, Event.Action.LOGIN, Event.Label.LOGIN)).isEmpty());
    }
}

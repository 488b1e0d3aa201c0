package com.draladex.analytics.engagement;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.draladex.DralaDexApplication;
import com.draladex.analytics.AnalyticsHelper;
import com.draladex.analytics.Event;
import com.draladex.analytics.Page;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.microsoft.azure.engagement.EngagementAgent;
import com.microsoft.azure.engagement.EngagementAgentUtils;
import com.microsoft.azure.engagement.EngagementConfiguration;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Wraps the Engagement agent; every call is a no-op while isEnabled is false, and it starts out
 * true.
 */
public class EngagementHelper {

    private static final EngagementHelper INSTANCE = new EngagementHelper();

    private Boolean isEnabled = true;
    /**
     * Taken once when the class loads and reused by the calls that get no context.
     */
    private final Context mContext = DralaDexApplication.getApplication();

    private EngagementHelper() {

    }

    public static EngagementHelper get() {
        return INSTANCE;
    }

    /**
     * Call that each time an activity is resumed.
     * @param pActivity the current activity
     * @param pActivityName optionnal activity name, will default to the activity class
     */
    public void onResume(Activity pActivity, Page pActivityName) {
        if (isEnabled) {
            String name;
            if (pActivityName != null) {
                name = AnalyticsHelper.toHumanReadable(pActivityName);
            } else {
                name = EngagementAgentUtils.buildEngagementActivityName(pActivity.getClass());
            }
            // Opens an activity that onPause() closes again through endActivity().
            EngagementAgent.getInstance(pActivity).startActivity(pActivity, name, null);
        }
    }

    /**
     * Call that each time an activity is paused.
     * @param pActivity the current activity
     */
    public void onPause(Activity pActivity) {
        if (isEnabled) {
            EngagementAgent.getInstance(pActivity).endActivity();
        }
    }

    /**
     * Call that each time the user do something to notify a new event.
     * @param pCategory category for the event
     * @param pAction action name for the event
     * @param pLabel the label for the action
     */
    public void trackEvent(Event.Category pCategory, Event.Action pAction, String pLabel) {
        if (isEnabled) {
            String category = AnalyticsHelper.toHumanReadable(pCategory);
            String action = AnalyticsHelper.toHumanReadable(pAction);
            // Example: null category and action with label "x" give "Unknown/Unknown/x".
            String eventName = category + "/" + action + "/" + pLabel;
            EngagementAgent.getInstance(mContext).sendSessionEvent(eventName, null);
        }
    }

    /**
     * Call that each time the user do something to notify a new event.
     * @param pEventName category for the event
     */
    public void trackEvent(Event.Category pEventName) {
        if (isEnabled) {
            String category = AnalyticsHelper.toHumanReadable(pEventName);
            EngagementAgent.getInstance(mContext).sendSessionEvent(category, null);
        }
    }

    /**
     * Read by EngagementReachHelper to decide whether to register its notifier.
     */
    public boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean enabled) {
        // Updates the local flag and the agent together; the flag alone only gates this helper's
        // own calls.
        this.isEnabled = enabled;
        EngagementAgent.getInstance(mContext).setEnabled(enabled);
    }

    /**
     * @param pApplication the current application
     * @return true if the current process is the dedicated Engagement process
     */
    public boolean isInDedicatedEngagementProcess(Application pApplication) {
        return EngagementAgentUtils.isInDedicatedEngagementProcess(pApplication);
    }

    /**
     * Initializes the Engagement agent and migrates the legacy Capptain data once.
     */
    public void configureEngagement(Context pContext) {
        // Skipped entirely while disabled, so the migration marker is then left unset.
        if (isEnabled) {
            EngagementConfiguration engagementConfiguration = new EngagementConfiguration();
            engagementConfiguration
                    .setConnectionString("Endpoint=france.device.mobileengagement.windows.net;SdkKey=<ENGAGEMENT_SDK_KEY>;AppId=<ENGAGEMENT_APP_ID>");
            EngagementAgent engagementAgent = EngagementAgent.getInstance(pContext);
            engagementAgent.init(engagementConfiguration);

            // migration of CAppptain data
            AppPrefsHelper appPrefs = AppPrefsHelper.get(pContext);

            // check if the migration has already been done
            if (!appPrefs.containsHasEngagementDataWasMigrated()) {
                //get stored Capptain ID
                SharedPreferences localStorage = pContext.getSharedPreferences("capptain.deviceid", Context.MODE_PRIVATE);
                // A stored legacy ID wins; otherwise one is derived from device properties below.
                String mCapptainDeviceID = localStorage.getString("deviceID", null);
                if (mCapptainDeviceID == null) {
                    String android_id = Settings.Secure.getString(pContext.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    // No ANDROID_ID means no derived ID and no app info sent.
                    if (android_id != null) {
                        try {
                            MessageDigest md = MessageDigest.getInstance("MD5");
                            // MD5 of brand + model + ANDROID_ID; the 16-byte digest becomes 32
                            // lowercase hex characters.
                            md.update((Build.BRAND + Build.MODEL + android_id).getBytes());
                            byte[] digest = md.digest();

                            StringBuilder buf = new StringBuilder(digest.length * 2);
                            for (int i = 0; i < digest.length; i++) {
                                int value = digest[i] & 0xff;

                                // Pad single-digit bytes so each takes two characters, e.g. 0x0a
                                // gives "0a", not "a".
                                if (value < 16) {
                                    buf.append("0");
                                }
                                buf.append(Integer.toString(value, 16));
                            }
                            mCapptainDeviceID = buf.toString();
                        } catch (NoSuchAlgorithmException e) {
                            // Without MD5 the ID stays null and nothing is sent, but the migration
                            // is still marked done.
                            e.printStackTrace();
                        }
                    }
                }

                // Sent under "uid_capp" only when an ID was found or derived.
                if (mCapptainDeviceID != null) {
                    Bundle data = new Bundle();
                    data.putString("uid_capp", mCapptainDeviceID);
                    engagementAgent.sendAppInfo(data);
                }

                // store that the migration has been done
                appPrefs.putHasEngagementDataWasMigrated(true);

                // carry over the Capptain tracking setting (enabled/disabled) to Engagement
                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(pContext.getApplicationContext());
                // A missing legacy setting counts as enabled; commit() writes synchronously before
                // returning.
                boolean usagePreferenceState = mPrefs.getBoolean("capptain:enabled", true);
                mPrefs.edit()
                        .putBoolean("engagement:agent", usagePreferenceState)
                        .commit();
            }
        }
    }

}

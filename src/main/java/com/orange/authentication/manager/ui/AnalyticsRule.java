/*
 * Sends the sign-in screens' analytics events to the analytics listener held by the two-screen
 * API. Each public method fixes an event name, a screen or journey, a duration and its detail
 * pairs, then hands them to send. send builds the detail map, skipping null values, and drops the
 * whole event when no listener is set.
 */
package com.orange.authentication.manager.ui;

import android.content.Context;

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsListener;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen;

import java.util.HashMap;
import java.util.Map;

/**
 * The sign-in screens' analytics: each event goes to the analytics listener the integrating app set
 * on the API (nothing is sent when it set none).
 */
final class AnalyticsRule {
    private static final String AUTHENTICATION_SCREEN = "authenticationForm";

    private AnalyticsRule() {
    }

    /**
     * details is read as alternating keys and values. A trailing key without a value is ignored,
     * because the loop stops once i + 1 reaches the length.
     */
    private static void send(String name, String screen, long durationMs, String... details) {
        // The listener is looked up on every event, so a listener set or cleared later takes
        // effect from the next event on.
        ClientAuthenticationApiAnalyticsListener listener = ClientAuthenticationApiImplTwoScreen.getAnalyticsListener();
        if (listener == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // For example, ("result", "ok", "silent", "true") gives two entries, while ("journeyId",
        // null) gives an empty map because null values are skipped.
        for (int i = 0; i + 1 < details.length; i += 2) {
            if (details[i + 1] != null) {
                map.put(details[i], details[i + 1]);
            }
        }
        listener.onEvent(name, screen, durationMs, map);
    }

    /**
     * Untimed events pass a duration of 0, as the listener's contract expects.
     */
    static void logEvent(Context context, String name, String journeyId, String screen) {
        send(name, screen, 0L, "journeyId", journeyId);
    }

    static void logEvent(Context context, long durationMs, String name, String journeyId, String screen) {
        send(name, screen, durationMs, "journeyId", journeyId);
    }

    /**
     * The outcome goes under the fixed authentication screen, with succeeded as the text "true" or
     * "false".
     */
    static void logEvent(Context context, long durationMs, String name, String journeyId, boolean succeeded) {
        send(name, AUTHENTICATION_SCREEN, durationMs, "journeyId", journeyId, "succeeded", String.valueOf(succeeded));
    }

    /**
     * Same as the timed logEvent, plus the detail "timed" = "true".
     */
    static void logTimedEvent(Context context, long durationMs, String name, String journeyId, String screen) {
        send(name, screen, durationMs, "journeyId", journeyId, "timed", "true");
    }

    static void logJourneyDuration(Context context, long durationMs, String name, String journeyId, String journey) {
        send(name, journey, durationMs, "journeyId", journeyId);
    }

    /**
     * Sends no journeyId, only the result, with a duration of 0.
     */
    static void logJourneyResult(Context context, String name, String result, String journey) {
        send(name, journey, 0L, "result", result);
    }

    static void trackAuthenticationStart(Context context, String scheme) {
        send("didStartAuthentication", AUTHENTICATION_SCREEN, 0L, "scheme", scheme);
    }

    /**
     * Only result and silent become details.
     */
    static void trackAuthenticationResult(Context context, long durationMs, String result, String login, boolean silent) {
        send("didEndAuthentication", AUTHENTICATION_SCREEN, durationMs, "result", result, "silent", String.valueOf(silent));
    }

    static void trackAuthenticationError(Context context, long durationMs, String error, String login) {
        send("authenticationError", AUTHENTICATION_SCREEN, durationMs, "error", error);
    }

    static void trackInvalidResponse(Context context, long durationMs, String error, String login) {
        send("invalidResponse", AUTHENTICATION_SCREEN, durationMs, "error", error);
    }

    static void trackConnectivityError(Context context, String error) {
        send("connectivityError", AUTHENTICATION_SCREEN, 0L, "error", error);
    }

    static void trackInputError(Context context, String error) {
        send("inputError", AUTHENTICATION_SCREEN, 0L, "error", error);
    }

    /**
     * Sends no details, so the listener gets an empty map.
     */
    static void trackIdentityRemoval(Context context) {
        send("didRemoveIdentity", AUTHENTICATION_SCREEN, 0L);
    }

    static void trackStoredIdentityLoaded(Context context, long durationMs) {
        send("didLoadStoredIdentity", AUTHENTICATION_SCREEN, durationMs);
    }
}

package com.orange.authentication.manager.highLevelApi.client.api;

import java.util.Map;

/**
 * Receives the sign-in screens' analytics events: a name, the screen or journey it belongs to, how
 * long it took (0 when not timed) and its details.
 */
public interface ClientAuthenticationApiAnalyticsListener {

    void onEvent(String name, String screen, long durationMs, Map<String, String> details);
}

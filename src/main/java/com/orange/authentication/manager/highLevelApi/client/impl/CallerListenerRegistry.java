/*
 * Maps caller ids to listeners in one static concurrent map shared by every thread and screen, so
 * a listener registered under an id can be fetched later. Registering the same id again replaces
 * its listener.
 */
package com.orange.authentication.manager.highLevelApi.client.impl;

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The listener each caller (by its id) registered before the sign-in screens started.
 */
public final class CallerListenerRegistry {
    private static final ConcurrentHashMap<Integer, ClientAuthenticationApiListener> LISTENERS = new ConcurrentHashMap<>();

    private CallerListenerRegistry() {
    }

    public static void register(int callerId, ClientAuthenticationApiListener listener) {
        LISTENERS.put(callerId, listener);
    }

    public static ClientAuthenticationApiListener get(int callerId) {
        // Null when nothing is registered for the id, or when it was removed.
        return LISTENERS.get(callerId);
    }

    public static void remove(int callerId) {
        LISTENERS.remove(callerId);
    }
}

package com.orange.authentication.manager;

import android.content.Context;

import java.util.HashMap;

/**
 * The parameters of an authentication, by name; each kind makes the manager that runs it.
 */
public abstract class OLAuthenticationParameters extends HashMap<String, Object> {

    public String get(String key, String defaultValue) {
        Object value = get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean get(String key, boolean defaultValue) {
        Object value = get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    abstract Manager createManager(Context context);
}

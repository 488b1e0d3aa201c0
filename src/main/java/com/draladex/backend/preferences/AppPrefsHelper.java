package com.draladex.backend.preferences;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The application preferences ({@link AppPrefs}) with the values that are not declared in {@link App}: the Verizon and Orange
 * cloud logins, the server URL, the wall counter and the dark mode flags as plain booleans.
 */
public class AppPrefsHelper extends AppPrefs {

    /** The backend's URL; the backend stand-in on this machine unless a URL is stored. */
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/";
    private static final String PREF_SERVER_URL = "PREF_SERVER_URL";
    private static final String PREF_VERIZON_CLOUD_LOGIN = "PREF_VERIZON_CLOUD_LOGIN";
    private static final String PREF_VERIZON_CLOUD_PASSWORD = "PREF_VERIZON_CLOUD_PASSWORD";
    private static final String PREF_ORANGE_CLOUD_HAS_LOGGED_IN = "PREF_CUSTO_ORANGE_CLOUD_HAS_LOGGED_IN";

    private static AppPrefsHelper sInstance;

    private AppPrefsHelper(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public static synchronized AppPrefsHelper get(Context context) {
        if (sInstance == null) {
            sInstance = new AppPrefsHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * The preferences once a context has opened them (the application does it when it starts).
     */
    public static synchronized AppPrefsHelper get() {
        return sInstance;
    }

    public String getServerUrl() {
        return getString(PREF_SERVER_URL, DEFAULT_SERVER_URL);
    }

    public void putServerUrl(String serverUrl) {
        edit().putString(PREF_SERVER_URL, serverUrl).apply();
    }

    /**
     * The Verizon cloud credentials as a basic authorization value: base64 of "login:password".
     */
    public static String getVerizonCloudLoginPasswordBase64(String login, String password) {
        return Base64.encodeToString((login + ":" + password).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public boolean containsVerizonCloudLogin() {
        return contains(PREF_VERIZON_CLOUD_LOGIN);
    }

    public void putVerizonCloudLogin(String login) {
        edit().putString(PREF_VERIZON_CLOUD_LOGIN, login).apply();
    }

    public void putVerizonCloudPassword(String password) {
        edit().putString(PREF_VERIZON_CLOUD_PASSWORD, password).apply();
    }

    public void removeVerizonCloudLogin() {
        edit().remove(PREF_VERIZON_CLOUD_LOGIN).apply();
    }

    public void removeVerizonCloudPassword() {
        edit().remove(PREF_VERIZON_CLOUD_PASSWORD).apply();
    }

    public void putOrangeCloudHasLoggedIn(boolean hasLoggedIn) {
        edit().putBoolean(PREF_ORANGE_CLOUD_HAS_LOGGED_IN, hasLoggedIn).apply();
    }

    public void incrementWallSeenCounter() {
        Integer counter = getWallSeenCounter();
        putWallSeenCounter(counter == null ? 1 : counter + 1);
    }

    public boolean isDarkMode() {
        return Boolean.TRUE.equals(getDarkMode());
    }

    public boolean isInheritSystemTheme() {
        return Boolean.TRUE.equals(getInheritSystemTheme());
    }
}

package com.draladex.customization.orange.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.main.MainActivityCompanion;
import com.draladex.app.premium.OrangePremiumLoginActivity;
import com.draladex.backend.cache.CacheControl;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Links the family account with Orange: tells whether the SIM is Orange's, offers once to sign in with Orange,
 * opens that sign-in and trades the Orange session cookie for an OAuth authorization code.
 */
public class OrangeManager {

    /** What the authorization code is asked for: the Orange cloud or the Amy subscription. */
    public enum AuthMode {
        CLOUD("cloud"),
        AMY("amy");

        private final String mScope;

        AuthMode(String scope) {
            mScope = scope;
        }
    }

    /** Orange's sign-in server; a setting (system property) points it at this machine. */
    private static final String SERVER_PROPERTY = "orange.signin.server";
    /** Orange France: MCC 208, MNC 01 and 02. */
    private static final String[] ORANGE_SIM_OPERATORS = {"20801", "20802"};
    private static final String PREFS = "orange_manager";
    private static final String KEY_DIALOG_SHOWN = "orangeDialogShown";

    private static OrangeManager sInstance;

    public static synchronized OrangeManager get() {
        if (sInstance == null) {
            sInstance = new OrangeManager();
        }
        return sInstance;
    }

    public boolean isSimOrange(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm != null ? tm.getSimOperator() : null;
        if (operator == null) return false;
        for (String orange : ORANGE_SIM_OPERATORS) {
            if (orange.equals(operator)) return true;
        }
        return false;
    }

    /** On an Orange SIM, offers once to link the account with Orange. May be called off the main thread. */
    public void showOrangeDialogIfNeeded(final Activity activity) {
        if (!isSimOrange(activity)) return;
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_DIALOG_SHOWN, false)) return;
        prefs.edit().putBoolean(KEY_DIALOG_SHOWN, true).apply();
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) return;
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.premium_title_orange_not_premium_noauth)
                    .setMessage(R.string.premium_desc_orange_not_premium_noauth)
                    .setPositiveButton(R.string.premium_btnPositive_orange_sidentifier, (dialog, which) -> openOrangeActivity(activity))
                    .setNegativeButton(R.string.common_later, null)
                    .show();
        });
    }

    /** Opens the Orange sign-in; its result comes back to {@link #onActivityResult}. */
    public void openOrangeActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, OrangePremiumLoginActivity.class), MainActivityCompanion.REQUEST_ORANGE_ACTIVATION);
    }

    /** Once linked, the account state (and so premium) is read again from the backend. */
    public void onActivityResult(Activity activity, int resultCode) {
        if (resultCode == Activity.RESULT_OK && activity instanceof DataActivity) {
            ((DataActivity) activity).requestLoadData(CacheControl.NETWORK);
        }
    }

    /**
     * Asks Orange's authorization endpoint, with the session cookie of the signed-in user, for an authorization
     * code of the given mode. Runs on a background thread.
     */
    public String retrieveAuthorizationCode(String wassupCookie, AuthMode authMode) throws IOException {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null) throw new IOException("No Orange sign-in server set");
        URL url = new URL(server + "oauth/authorize?response_type=code&scope=" + URLEncoder.encode(authMode.mScope, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("Cookie", "wassup=" + wassupCookie);
            int status = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            if (status / 100 != 3 || location == null) throw new IOException("No authorization code, HTTP " + status);
            String code = Uri.parse(location).getQueryParameter("code");
            if (code == null) throw new IOException("No authorization code in " + location);
            return code;
        } finally {
            connection.disconnect();
        }
    }
}

package com.orange.essentials.appsplus.manager;

import com.android.volley.NetworkResponse;
import com.orange.essentials.appsplus.model.AppsPlusApplication;
import com.orange.essentials.appsplus.model.AppsPlusSection;
import com.orange.essentials.appsplus.util.AppsPlusLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Reads the AppsPlus server's answers: an object whose "children" are the sections, each with its
 * "items", the applications.
 */
class AppsPlusParser {

    private AppsPlusParser() {
    }

    /** The sections of the answer, still in JSON (the form the cache stores). */
    static JSONArray parseServiceData(NetworkResponse response) throws JSONException {
        return new JSONObject(body(response)).getJSONArray(AppsPlusConstants.AP_WS_NODE_CHILDREN);
    }

    static ArrayList<AppsPlusSection> parseServiceData(JSONArray sections) throws JSONException {
        ArrayList<AppsPlusSection> result = new ArrayList<>();
        for (int i = 0; i < sections.length(); i++) {
            JSONObject json = sections.getJSONObject(i);
            AppsPlusSection section = new AppsPlusSection();
            section.type = json.optString(AppsPlusConstants.AP_WS_ATTR_SECTION_TYPE);
            section.desc = json.optString(AppsPlusConstants.AP_WS_ATTR_SECTION_DESCRIPTION);
            JSONArray items = json.optJSONArray(AppsPlusConstants.AP_WS_NODE_ITEMS);
            for (int j = 0; items != null && j < items.length(); j++) {
                JSONObject item = items.getJSONObject(j);
                AppsPlusApplication app = new AppsPlusApplication();
                app.mid = item.getString(AppsPlusConstants.AP_WS_ATTR_APP_MID);
                app.title = item.optString(AppsPlusConstants.AP_WS_ATTR_APP_TITLE);
                app.desc = item.optString(AppsPlusConstants.AP_WS_ATTR_APP_DESCRIPTION);
                app.link = item.optString(AppsPlusConstants.AP_WS_ATTR_APP_LINK);
                app.iconUrl = item.optString(AppsPlusConstants.AP_WS_ATTR_APP_ICON_URL);
                app.published = item.optString(AppsPlusConstants.AP_WS_ATTR_APP_PUBLISHED);
                section.appsPlusApplications.add(app);
            }
            result.add(section);
        }
        return result;
    }

    /** Logs the server's error message and code. */
    static void parseServiceErrorData(NetworkResponse response) {
        try {
            JSONObject error = new JSONObject(body(response));
            AppsPlusLogger.e("AppsPlusParser - server error - code: " + error.optString(AppsPlusConstants.AP_WS_ATTR_ERR_CODE)
                    + " - message: " + error.optString(AppsPlusConstants.AP_WS_ATTR_ERR_MESSAGE));
        } catch (JSONException e) {
            AppsPlusLogger.e("AppsPlusParser - server error - status: " + response.statusCode);
        }
    }

    private static String body(NetworkResponse response) throws JSONException {
        try {
            return new String(response.data, AppsPlusConstants.PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new JSONException(e.toString());
        }
    }
}

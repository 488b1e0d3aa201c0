package com.orange.essentials.appsplus.model;

import android.content.Context;

import com.orange.essentials.appsplus.R;

/**
 * An application of the AppsPlus list: its package name (mid), title, description, store link and icon.
 */
public class AppsPlusApplication {
    public String mid;
    public String title;
    public String desc;
    public String link;
    public String iconUrl;
    public String published;

    /** The text shared for this application: its title and its store link. */
    public String getShareString(Context context) {
        return context.getString(R.string.appsplus_app_share_text, title, link);
    }
}

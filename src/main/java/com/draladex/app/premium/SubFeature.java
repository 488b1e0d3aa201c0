package com.draladex.app.premium;

/** One line of a premium feature's page: an icon and a text. */
public class SubFeature {

    private final int icon;
    private final int title;

    public SubFeature(int icon, int title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }
}

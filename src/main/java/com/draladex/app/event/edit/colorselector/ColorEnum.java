/*
 * Lists the event colors. toString looks up each color's string resource through the application
 * context on every call, so the text follows the current locale.
 */
package com.draladex.app.event.edit.colorselector;

import com.draladex.DralaDexApplication;
import com.draladex.R;

/**
 * Event colors, each displayed by its localized name.
 */
public enum ColorEnum {
    DEFAULT  (R.string.color_default),
    TOMATO   (R.string.color_tomato),
    TANGERINE(R.string.color_tangerine),
    BANANA   (R.string.color_banana),
    BASIL    (R.string.color_basil),
    SAGE     (R.string.color_sage),
    PEACOCK  (R.string.color_peacock),
    BLUEBERRY(R.string.color_blueberry),
    LAVENDER (R.string.color_lavender),
    GRAPE    (R.string.color_grape),
    FLAMINGO (R.string.color_flamingo),
    GRAPHITE (R.string.color_graphite);
    
    private int resId;
    
    private ColorEnum(int resId) {
        this.resId = resId;
    }
    
    @Override
    public String toString() {
        return DralaDexApplication.getApplication().getApplicationContext().getString(resId);
    }
}

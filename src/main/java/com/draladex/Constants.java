package com.draladex;

/**
 * App-wide values.
 */
public final class Constants {

    /** Zoom of the static map pictures; ApplicationManager raises it on dense screens at start. */
    public static int GOOGLE_MAPS_STATIC_ZOOM = 18;

    private Constants() {
    }
}

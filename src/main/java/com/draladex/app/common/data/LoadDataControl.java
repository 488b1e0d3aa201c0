package com.draladex.app.common.data;

/**
 * When a data screen loads its data.
 */
public enum LoadDataControl {
    /** Once, when the screen is created (later loads only on request or reload broadcast). */
    ON_CREATE,
    /** On every resume: first with the initial cache control, then from the cache. */
    ON_RESUME
}

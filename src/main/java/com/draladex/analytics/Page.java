package com.draladex.analytics;

/**
 * The screens reported to analytics by name.
 */
public enum Page implements IAnalyticPage {
    INVITE_SCREEN
}

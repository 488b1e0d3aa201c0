package com.draladex.analytics;

/**
 * A screen as the analytics backends name it (an enum constant).
 */
public interface IAnalyticPage {

    String name();
}

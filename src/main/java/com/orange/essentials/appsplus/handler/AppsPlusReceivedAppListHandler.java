package com.orange.essentials.appsplus.handler;

import com.orange.essentials.appsplus.model.AppsPlusSection;

import java.util.ArrayList;

/**
 * Told of the AppsPlus application list's refreshes.
 */
public interface AppsPlusReceivedAppListHandler {

    /** The list arrived; isCache is true when it is the stored one rather than the server's. */
    void onReceivedAppList(ArrayList<AppsPlusSection> appsplussections, boolean isCache);

    /** A refresh failed with one of AppsPlusManager's ERROR_ codes. */
    void onReceivedAppListErrorHandler(int error);

    /** A refresh was requested. */
    void onRequestAppListUpdate();
}

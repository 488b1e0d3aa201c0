package com.orange.essentials.appsplus.handler;

import com.orange.essentials.appsplus.model.AppsPlusApplication;

/**
 * Told of the user's actions on the applications of the AppsPlus list.
 */
public interface AppsPlusAppListHandler {

    /** An installed application was opened from the list. */
    void appListDidShowApplications(AppsPlusApplication app);

    /** The user is about to share an application. */
    void appListWillShareApplication(AppsPlusApplication app);

    /** The user selected an application that is not installed (its store page is opened). */
    void appListDidSelectApplication(AppsPlusApplication app);
}

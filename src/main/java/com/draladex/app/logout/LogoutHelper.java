package com.draladex.app.logout;

import android.content.Context;
import android.content.Intent;

import com.draladex.DralaDexApplication;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;

/** Signs the user out of the app: forgets the session and the cached data of the account. */
public class LogoutHelper {

    private static LogoutHelper sInstance;

    private final Context mContext;

    private LogoutHelper(Context context) {
        mContext = context;
    }

    public static synchronized LogoutHelper get() {
        if (sInstance == null) {
            sInstance = new LogoutHelper(DralaDexApplication.getApplication());
        }
        return sInstance;
    }

    /** Forgets the access token, the logged account, the current family and every cached object. */
    public void clearAllData() {
        AppPrefsHelper.get(mContext).putOauthAccessToken(null).putLoggedAccountId(null).removeCurrentFamilyScope();
        ApiClientRequestFactory.get().resetOauthToken();
        DataAccessFactory.getDataAccess().clearAll();
    }

    /**
     * Clears the data and, when goToFirstUse is set, sends the logout broadcast that brings the first use screen
     * up in a new task (LogoutReceiver).
     */
    public void logout(boolean goToFirstUse) {
        clearAllData();
        if (goToFirstUse) {
            Intent intent = new Intent(mContext, LogoutReceiver.class);
            intent.setAction(LogoutReceiver.getLogoutActionName(mContext));
            mContext.sendBroadcast(intent);
        }
    }
}

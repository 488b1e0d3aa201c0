/*
 * Boots the process. onCreate applies the saved language and night mode, starts emoji support and
 * a tracking library loaded by reflection (with tracking then switched off), and publishes the
 * instance in sApplication. It then runs version-upgrade housekeeping and registers activity
 * callbacks that lock every non-media screen to portrait. The language choice lives in a private
 * preferences file: setAndSaveLocale writes it, getLocale reads it back, and setLocale applies it
 * on start and on every configuration change. handleVersionUpgrades compares the stored version
 * code with the running one to choose first-install, upgrade or downgrade work.
 */
package com.draladex;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.CalendarContract;
import android.provider.ContactsContract;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.provider.FontRequest;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.request.target.ViewTarget;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.gallery.GallerySwipeActivity;
import com.draladex.app.location.geofencing.GeofencingManager;
import com.draladex.app.location.geotracking.GeotrackingManager;
import com.draladex.app.main.MainActivity;
import com.draladex.app.panic.notification.PanicOngoingNotificationJobIntentService;
import com.draladex.app.photo.viewer.PhotoViewerActivity;
import com.draladex.app.settings.language.LanguageActivity;
import com.draladex.app.video.VideoViewerActivity;
import com.draladex.applicationmanagement.ApplicationManager;
import com.draladex.applicationmanagement.FcmFirebaseInstanceIdService;
import com.draladex.appwidget.CalendarMonthWidgetProvider;
import com.draladex.appwidget.CalendarWidgetProvider;
import com.draladex.appwidget.TasksWidgetProvider;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.impl2.cacheimpl.WriteCacheAndroidJobService;
import com.draladex.backend.event.ReminderManager;
import com.draladex.backend.preferences.AppPrefs;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.sync.AccountHelper;
import com.draladex.util.log.Log;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DralaDexApplication extends MultiDexApplication {

    /**
     * Shared pool of ten threads. Extra tasks wait in an unbounded queue, and nothing here shuts
     * the pool down, so its threads live as long as the process.
     */
    public static final ExecutorService DRALADEX_ASYNCTASK_EXECUTOR = Executors.newFixedThreadPool(10);
    /**
     * Name of the private preferences file holding the language choice; setAndSaveLocale writes to
     * it and getLocale reads from it.
     */
    public static final String PREF_LANGUAGE_FILE = "PREF_LANGUAGE";
    /**
     * Key for the language value, stored either as a bare language code or as language plus "-r"
     * plus region, the two forms getLocale parses.
     */
    public static final String SELECTED_LANGUAGE = "SELECTED_LANGUAGE";

    /**
     * Stays null until onCreate assigns it, so getApplication and getApplicationManager see null
     * if they are called earlier in startup.
     */
    private static Application sApplication;

    /** The app's version code, as the package manager gives it; set at the start. */
    public static int sVersionCode;

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * Looks the manager up again from sApplication on each call, so it depends on onCreate having
     * already set that field.
     */
    public static ApplicationManager getApplicationManager() {
        return ApplicationManager.get(sApplication);
    }

    /**
     * Saves the chosen language and restarts on the main screen. commit() writes synchronously, so
     * the value is on disk before the new task reads it through getLocale. A null choice stores no
     * language, so getLocale returns null and the system locale is applied again.
     */
    public void setAndSaveLocale(LanguageActivity.LocaleWithName localeWithName, Context context) {
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(PREF_LANGUAGE_FILE, Context.MODE_PRIVATE).edit();
        editor.putString(SELECTED_LANGUAGE, localeWithName == null ? null : localeWithName.getName());
        editor.commit();
        // Empties the data-access cache before the restart, so nothing cached before the language
        // switch is reused by the new task.
        DataAccessFactory.getDataAccess().clearAll();

        if (localeWithName != null) {
            // For a chosen language only the JVM default is set here. Unlike the null branch, the
            // resource configuration is left to setLocale, which runs on the next configuration
            // change or process start.
            Locale.setDefault(localeWithName.getLocale());
        } else {
            // Resources.getSystem reports the device configuration, which no app override touches,
            // so this recovers the locale set for the device.
            Locale systemLocale = Resources.getSystem().getConfiguration().locale;
            Locale.setDefault(systemLocale);
            Configuration config = getResources().getConfiguration();
            config.setLocale(systemLocale);
            getResources().updateConfiguration(config, null);
        }

        Intent intent = new Intent(context, MainActivity.class);
        // Clean activity stack and go to home screen
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).finishAffinity();
        }
        // startActivity is called on the Application, not on an Activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for that. Together with finishAffinity above, the user lands on a
        // fresh MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the saved language after each configuration change, so the locale in the
        // incoming configuration does not replace the user's choice.
        setLocale();
    }

    private void setLocale() {
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        Locale currentLocale = getLocale();
        // Does nothing when no language is saved, which leaves the device locale in place. It also
        // skips the updateConfiguration call when the configuration already matches.
        if (currentLocale != null && !config.locale.equals(currentLocale)) {
            config.setLocale(currentLocale);
            res.updateConfiguration(config, null);
        }
    }

    public Locale getLocale() {
        SharedPreferences prefs = getSharedPreferences(PREF_LANGUAGE_FILE, Context.MODE_PRIVATE);

        Locale selectedLocale = null;
        String languageCode = prefs.getString(SELECTED_LANGUAGE, null);
        if (languageCode != null) {
            // Example: "pt-rBR" splits into "pt" and "BR", giving Locale("pt", "BR"). "de"
            // contains no "-r" and gives Locale("de").
            if (languageCode.contains("-r")) {
                String[] langAndCountry = languageCode.split("-r");
                selectedLocale = new Locale(langAndCountry[0], langAndCountry[1]);
            } else {
                selectedLocale = new Locale(languageCode);
            }
        }
        // Null means no language was saved, or the saved choice was cleared by
        // setAndSaveLocale(null, ...).
        return selectedLocale;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Override application language if specified
        setLocale();

        // Set correct day/night mode from preferences
        setDarkModeFromPreferences();

        // Use the downloadable emoji font
        EmojiCompat.Config config = new FontRequestEmojiCompatConfig(this,
                new FontRequest(
                        "com.google.android.gms.fonts",
                        "com.google.android.gms",
                        "Noto Color Emoji Compat",
                        R.array.com_google_android_gms_fonts_certs
                )
        );
        // Installs the process-wide EmojiCompat instance with the font-provider config above;
        // emoji-aware widgets use it once the font has loaded.
        EmojiCompat.init(config);

        //init AppsPlus
        Class appsPlus = null;
        Object conf = null;
        try {
            // The library is found by reflection. A missing class, constructor or method, or any
            // exception from the calls, ends startup with a RuntimeException, so the library must
            // be on the classpath.
            appsPlus = Class.forName("com.orange.essentials.appsplus.manager.AppsPlusConfig");

            Constructor constructor = appsPlus.getDeclaredConstructor(Context.class, String.class);
            conf = constructor.newInstance(getApplicationContext(), "YOUR_APPSPLUS_APP_ID");

            Class appsPlusManager = Class.forName("com.orange.essentials.appsplus.manager.AppsPlusManager");

            Method with = appsPlusManager.getMethod("with", appsPlus);
            // with is invoked statically (null receiver) with the config object, before
            // getInstance is called.
            with.invoke(null, conf);

            Method getInstance = appsPlusManager.getMethod("getInstance");
            Object appsPlusManagerInstance = getInstance.invoke(null);
            Method setTrackingEnabled = appsPlusManager.getMethod("setTrackingEnabled", Boolean.TYPE);
            // Tracking is turned off right after setup.
            setTrackingEnabled.invoke(appsPlusManagerInstance, false);


        } catch (Exception ex) {
            throw new RuntimeException("system error cannot initialize AppsPlusConfig", ex);
        }

        // Logging is initialised before handleVersionUpgrades, which can log a failed migration.
        Log.init(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        // Must be assigned before handleVersionUpgrades and onApplicationStart, because both reach
        // ApplicationManager through getApplicationManager, which reads this field.
        sApplication = this;

        handleVersionUpgrades();

        getApplicationManager().onApplicationStart();

        // Glide stores its request on views under this id instead of the plain view tag, which
        // leaves setTag free for app code.
        ViewTarget.setTagId(R.id.glide_tag);

        registerActivityLifecycleCallbacks(new ApplicationLifecycleManager());

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Matching is by exact class name, so a subclass of one of these viewers is not
                // treated as fullscreen and is locked to portrait.
                String[] fullscreenActivities = {
                        GallerySwipeActivity.class.getName(),
                        PhotoViewerActivity.class.getName(),
                        VideoViewerActivity.class.getName()
                };

                boolean isFullscreen = false;
                int i;
                int len = fullscreenActivities.length;
                for (i = 0; i < len; i++) {
                    if (fullscreenActivities[i].equals(activity.getClass().getName())) {
                        isFullscreen = true;
                    }
                }

                // Every other activity is pinned to portrait. On API 18 and later, USER_PORTRAIT
                // also allows reverse portrait when the user's rotation settings permit it.
                if (!isFullscreen) {
                    try {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                        } else {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    } catch (IllegalStateException e) {
                        // The activity refused the orientation request; ignored
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        // Reset on each process start, so the session this flag tracks begins when a new process
        // begins.
        AppPrefs.get(this).putHasSeenLocationPopupInThisSession(false);

    }

    private void enableStrictMode() {
        // Logs every thread and VM policy violation that StrictMode can detect, without crashing
        // the app.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());

    }

    private void handleVersionUpgrades() {

        // Runs on every start; it guards itself with its own marker preference.
        handleGoogleMapsBug154855417();

        Integer oldVersion = AppPrefsHelper.get(this).getVersionCode();
        int newVersion = getApplicationManager().getVersionCode();
        // Set before the branches, so the static value is current whichever path runs below.
        sVersionCode = newVersion;
        // Stored up front, so a crash later in this method still leaves the new code recorded and
        // the upgrade work is not repeated on the next start.
        AppPrefsHelper.get(this).putVersionCode(newVersion);
        // Null means no code was ever stored, as on a first install or after app data was cleared.
        // In that case caches and the "tus" preferences are emptied and reminders are refreshed.
        if (oldVersion == null) {
            DataAccessFactory.getDataAccess().clearAll();

            // Clear the "tus" shared preferences
            SharedPreferences preferences = getSharedPreferences("tus", Context.MODE_PRIVATE);
            preferences.edit().clear().apply();
            ReminderManager.get().fireReminderChanged(true);
        } else if (oldVersion < newVersion) {
            DataAccessFactory.getDataAccess().clearAll();

            // Clear the "tus" shared preferences
            SharedPreferences preferences2 = getSharedPreferences("tus", Context.MODE_PRIVATE);
            preferences2.edit().clear().apply();

            // Passes false to the start/stop entry points of geotracking and geofencing, and calls
            // the panic notification helper, before the migrations run.
            GeotrackingManager.startStopService(this, false, false, null, 0);
            GeofencingManager.startStopService(this, false, false, 0);
            PanicOngoingNotificationJobIntentService.showHideNotification(this, true, null, null);
            // Each migration runs when the stored code is at or below its bound, checked in
            // ascending order. A Throwable is logged and the rest of the upgrade still runs,
            // although a failure in the first step skips the second.
            try {
                if (oldVersion <= 6992) {
                    handleVersionUpgradeFrom6992();
                }
                if (oldVersion <= 9077) {
                    handleVersionUpgradeFrom9077();
                }
            } catch (Throwable t) {
                Log.e(t, "Could not upgrade version");
            }
            AppPrefsHelper.get(this).putVersionCode(newVersion);

            //refresh widgets on version update
            CalendarWidgetProvider.refreshWidgets(getApplicationContext(), MultiFamilyManager.get().getFamilyScope());
            CalendarMonthWidgetProvider.Refresh.refreshWidget(getApplicationContext(), -1, MultiFamilyManager.get().getFamilyScope());
            TasksWidgetProvider.Refresh.refreshWidget(getApplicationContext(), -1, MultiFamilyManager.get().getFamilyScope());
            ReminderManager.get().fireReminderChanged(true);
            FcmFirebaseInstanceIdService.registerForPushToken(this, false, false);
        } else if (oldVersion != newVersion) {
            // downgrade
            AppPrefsHelper.get(this).putVersionCode(newVersion);
            // A downgrade only records the older code and refreshes reminders; caches are kept.
            ReminderManager.get().fireReminderChanged(true);
        }
    }

    // Deletes the Google Maps data files once
    private void handleGoogleMapsBug154855417() {
        // Any exception skips the marker write and is swallowed, so startup continues and the
        // cleanup is retried on the next launch.
        try {
            SharedPreferences preferencesFix = this.getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE);
            // The presence of the "fixed" key, not its value, marks the cleanup as done, so it
            // runs once per install.
            boolean mapBugFixed = preferencesFix.contains("fixed");

            if (!mapBugFixed) {
                File mZoomTableFile = new File(getFilesDir(), "ZoomTables.data");
                File mSavedClientParams = new File(getFilesDir(), "SavedClientParameters.data.cs");
                File mServerControlledParametersFile = new File(getFilesDir(),
                        "DATA_ServerControlledParametersManager.data." + getBaseContext().getPackageName());
                File mServerControlledParametersFileV1 = new File(getFilesDir(),
                        "DATA_ServerControlledParametersManager.data.v1." + getBaseContext().getPackageName());
                // delete results are ignored; a file that does not exist simply returns false.
                mZoomTableFile.delete();
                mSavedClientParams.delete();
                mServerControlledParametersFile.delete();
                mServerControlledParametersFileV1.delete();

                // apply writes asynchronously. If the process dies before the write lands, the
                // deletions just repeat on the next start.
                preferencesFix.edit().putBoolean("fixed", true).apply();
            }
        } catch (Exception ex) {
            // Ignored
        }

    }

    private void handleVersionUpgradeFrom6992() {
        AccountManager accountManager = AccountManager.get(this);
        // Enables automatic contacts and calendar sync for every account of the app's type; with
        // no such accounts, nothing changes.
        for (Account account : accountManager.getAccountsByType(AccountHelper.get().getAccountType())) {
            ContentResolver.setSyncAutomatically(account, ContactsContract.AUTHORITY, true);
            ContentResolver.setSyncAutomatically(account, CalendarContract.AUTHORITY, true);
        }
    }



    private void handleVersionUpgradeFrom9077() {
        // Clears the seen flag for users upgrading from version code 9077 or earlier.
        AppPrefsHelper.get(this).putHasSeenNewPickmeup(false);
    }

    public boolean isDarkMode() {
        boolean isDarkSystemMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        AppPrefsHelper appPrefs = AppPrefsHelper.get(this.getApplicationContext());
        // The explicit dark preference wins; otherwise the app is dark only when it inherits the
        // system theme and the system is in night mode. Example: dark off, inherit on and system
        // night gives true, while inherit off gives false whatever the system says.
        boolean isDarkAppMode = (appPrefs.getInheritSystemTheme() && isDarkSystemMode) || appPrefs.getDarkMode();
        Log.i("DarkMode %s", isDarkAppMode);
        return isDarkAppMode;
    }

    public void setDarkModeFromPreferences() {
        AppPrefsHelper appPrefs = AppPrefsHelper.get(this.getApplicationContext());
        // Uses the same precedence as isDarkMode: dark preference first, then follow system, then
        // light. onCreate calls it before any activity exists, so the first screen opens in the
        // chosen mode.
        if (appPrefs.getDarkMode()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            if (appPrefs.getInheritSystemTheme()) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so on devices this step does not
        // run when the process is killed.
        WriteCacheAndroidJobService.disableNetworkStatusReceiver(this);
        super.onTerminate();
    }
}

/*
 * Declares the app's stored key-value settings. Each instance field is one stored value.
 * Annotations from the org.jraf.android.prefs library give a field its storage key (@Name) and the
 * value it reads before anything is written (@DefaultBoolean, @DefaultInt, @DefaultLong,
 * @DefaultFloat, @DefaultString, @DefaultStringSet). The class declares no methods, so reading and
 * writing are done by whatever code uses these annotated fields. Stored data is found by a key's
 * string value, not by a field or constant name, so changing a value points the field at a
 * different entry.
 */
package com.draladex.backend.preferences;

import java.util.Set;

import org.jraf.android.prefs.DefaultBoolean;
import org.jraf.android.prefs.DefaultFloat;
import org.jraf.android.prefs.DefaultInt;
import org.jraf.android.prefs.DefaultLong;
import org.jraf.android.prefs.DefaultString;
import org.jraf.android.prefs.DefaultStringSet;
import org.jraf.android.prefs.Name;

/**
 * Application preferences base class
 */
public class App {

    private static final String PREF_VERSION_CODE = "PREF_VERSION_CODE";

    /**
     * Has no default annotation. As a boxed Integer it can hold null, so unboxing it without a
     * check can throw a NullPointerException.
     */
    @Name(PREF_VERSION_CODE)
    Integer versionCode;

    /**
     * The constant's name and its value differ. The field below is stored under the value
     * "PREF_HAS_VIEWED_WIZARD", so that value must be kept for existing data to stay reachable.
     */
    private static final String PREF_HAS_SEEN_TUTORIAL = "PREF_HAS_VIEWED_WIZARD";

    @DefaultBoolean(false)
    @Name(PREF_HAS_SEEN_TUTORIAL)
    Boolean hasSeenTutorial;

    @DefaultBoolean(false)
    Boolean hasSeenNewFeature;

    @DefaultBoolean(false)
    Boolean hasSeenRatingDialog;

    private static final String PREF_HAS_SEEN_CHECKINHELP = "PREF_HAS_SEEN_CHECKINHELP";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_CHECKINHELP")
    Boolean hasSeenCheckinHelp;

    private static final String PREF_HAS_SEEN_MOVE_MAP_HINT = "PREF_HAS_SEEN_MOVE_MAP_HINT";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_MOVE_MAP_HINT")
    Boolean hasSeenMoveMapHint;

    /** the shared reference associated with this setting */
    private static final String PREF_ACCOUNT_ID = "PREF_ACCOUNT_ID";

    /**
     * Has no default annotation, so a caller must allow for null before unboxing this Long.
     */
    @Name(PREF_ACCOUNT_ID)
    Long loggedAccountId;

    private static final String PREF_CLIENT_MODIF_ID = "PREF_CLIENT_MODIF_ID";

    @Name("PREF_CLIENT_MODIF_ID")
    Long clientModifId;

    @DefaultInt(0)
    Integer firstDayOfWeek;

    /**
     * Public, unlike most key constants here, so code outside the package can name this key
     * directly. PREF_DARK_MODE below is public in the same way.
     */
    public static final String PREF_INHERIT_SYSTEM_THEME = "PREF_INHERIT_SYSTEM_THEME";

    @Name("PREF_INHERIT_SYSTEM_THEME")
    @DefaultBoolean(false)
    Boolean inheritSystemTheme;

    public static final String PREF_DARK_MODE = "PREF_DARK_MODE";

    @DefaultBoolean(false)
    @Name(PREF_DARK_MODE)
    Boolean darkMode;

    @DefaultLong(0L)
    Long analyticsActivityLastWakeUpMillis;

    private static final String PREF_CURRENT_FAMILY_SCOPE = "PREF_CURRENT_FAMILY_SCOPE";

    @Name(PREF_CURRENT_FAMILY_SCOPE)
    String currentFamilyScope;

    private static final String PREF_FORCE_TUTORIAL = "PREF_FORCE_TUTORIAL";

    @Name(PREF_FORCE_TUTORIAL)
    @DefaultBoolean(false)
    Boolean forceTutorial;

    private static final String PREF_NOTIFICATION_RINGTONE = "PREF_NOTIFICATION_RINGTONE";

    @Name(PREF_NOTIFICATION_RINGTONE)
    String notificationRingTone;

    /**
     * The key value is "PREF_DEVICE_ID", not the constant's name, and that value is what existing
     * data is stored under.
     */
    private static final String PREF_UNIQUE_DEVICE_ID = "PREF_DEVICE_ID";

    @Name(PREF_UNIQUE_DEVICE_ID)
    String uniqueDeviceId;

    /**
     * Latitude, longitude and zoom are three separate entries. Writing one leaves the others
     * unchanged, so a saved position takes three writes.
     */
    private static final String PREF_LOCATION_SAVED_LAT = "PREF_LOCATION_SAVED_LAT";
    private static final String PREF_LOCATION_SAVED_LON = "PREF_LOCATION_SAVED_LON";
    private static final String PREF_LOCATION_SAVED_ZOOM = "PREF_LOCATION_SAVED_ZOOM";

    /**
     * Each of the three location floats defaults to 0f. A read of 0f therefore cannot by itself
     * tell a stored zero from a value never written.
     */
    @DefaultFloat(0f)
    @Name("PREF_LOCATION_SAVED_LAT")
    Float locationSavedLat;

    @DefaultFloat(0f)
    @Name("PREF_LOCATION_SAVED_LON")
    Float locationSavedLon;

    @DefaultFloat(0f)
    @Name("PREF_LOCATION_SAVED_ZOOM")
    Float locationSavedZoom;

    /**
     * The only integer default here that is not 0. The unit is not fixed by this class.
     */
    @DefaultInt(2)
    Integer defaultEventDuration;

    /**
     * Public key name with no field in this class. It only gives other code a shared string for
     * that key.
     */
    public static final String PREF_NOTIFICATION_RINGTONE_SILENT = "PREF_NOTIFICATION_RINGTONE_SILENT";

    private static final String PREF_OAUTH_ACCESS_TOKEN = "TYPE";

    @Name("TYPE")
    String oauthAccessToken;

    /**
     * This value has no PREF_ prefix, unlike most keys here. Only the string itself matters for
     * lookup.
     */
    private static final String PREF_SIMULATE_BAD_NETWORK = "SIMULATE_BAD_NETWORK";

    @DefaultBoolean(false)
    @Name("SIMULATE_BAD_NETWORK")
    Boolean isSimulateBadNetwork;

    private static final String PREF_SIMULATE_NO_TELEPHONY = "PREF_SIMULATE_NO_TELEPHONY";

    @DefaultBoolean(false)
    @Name("PREF_SIMULATE_NO_TELEPHONY")
    Boolean simulateNoTelephony;

    private static final String PREF_SIMULATE_MCC_MNC = "PREF_SIMULATE_MCC_MNC";

    @Name("PREF_SIMULATE_MCC_MNC")
    String simulateMccMnc;

    /**
     * Has no annotations, so there is neither an explicit key nor a declared default. An increment
     * must first handle a possible null.
     */
    Integer wallSeenCounter;

    private static final String PREF_REFERERLINK = "PREF_REFERERLINK";

    @Name("PREF_REFERERLINK")
    String refererLink;

    private static final String PREF_LAST_SYNC_EVENTS = "PREF_LAST_SYNC_EVENTS";

    /**
     * Reads -1 until written. That sets it apart from the 0L defaults used by the other Long
     * fields in this class.
     */
    @DefaultLong(-1)
    @Name("PREF_LAST_SYNC_EVENTS")
    Long lastEventSyncDate;

    private static final String DEFAULT_TIMETABLE = "DEFAULT_TIMETABLE";

    @Name("DEFAULT_TIMETABLE")
    String defaultTimetable;

    /**
     * Defaults to an empty string rather than null, so a comparison such as
     * lastFCMPushTokenSent.equals(newToken) needs no null check before the first write.
     */
    @DefaultString("")
    String lastFCMPushTokenSent;

    @DefaultStringSet("")
    Set<String> geofencingCurrentPlaces;

    @DefaultString("")
    String deeplinkSaved;

    @DefaultBoolean(false)
    Boolean isDeeplinkChecked;

    private static final String PREF_DASHBOARD_ORDER = "PREF_DASHBOARD_ORDER";

    @Name(PREF_DASHBOARD_ORDER)
    String dashboardOrder;

    /**
     * Has no annotations, so a read before any write can yield null. Test it with
     * Boolean.TRUE.equals rather than unboxing.
     */
    Boolean isHolidayIcal;

    @DefaultBoolean(false)
    Boolean useProxy;

    @DefaultLong(0L)
    Long reminderLastAlarmFiredTime;

    @DefaultBoolean(false)
    Boolean hasSeenDTelekomTrialPopup;

    /**
     * These three flags are separate entries, each false by default. Setting one leaves the other
     * two as they were.
     */
    @DefaultBoolean(false)
    Boolean sprintHasSeenTrialPopupBecauseStorageAlmostFull;
    @DefaultBoolean(false)
    Boolean sprintHasSeenTrialPopupBecauseSecondLaunch;
    @DefaultBoolean(false)
    Boolean sprintHasSeenTrialPopupBecauseAccountIsReady;

    private static final String PREF_HAS_SEEN_DASHBOARD_WALKTHROUGH = "PREF_HAS_SEEN_DASHBOARD_WALKTHROUGH";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_DASHBOARD_WALKTHROUGH")
    Boolean hasSeenWalkthroughDashboard;

    String currentFamilyName;

    /**
     * These three service flags are independent and all read false until written.
     */
    @DefaultBoolean(false)
    Boolean shouldRunGeofencingService;

    @DefaultBoolean(false)
    Boolean shouldRunGeotrackingService;

    @DefaultBoolean(false)
    Boolean shouldRunAtHomeService;

    /**
     * The only Boolean in this class that defaults to true, so it reads true before any write.
     */
    @DefaultBoolean(true)
    Boolean shouldExpandedCalendar;

    /**
     * These Long counters default to 0L, so a caller can unbox and add directly. The first
     * increment stores 0 + 1 = 1.
     */
    @DefaultLong(0L)
    Long numberOfEventParticipated;

    @DefaultLong(0L)
    Long numberOfCheckinDone;

    @DefaultLong(0L)
    Long numberOfTasksDone;

    @DefaultLong(0L)
    Long numberOfShoutPosted;

    @DefaultLong(0L)
    Long numberOfCommentsOrBestMoments;

    @DefaultBoolean(false)
    Boolean hasSeenHintLocationMap;
    @DefaultBoolean(false)
    Boolean hasSeenHintLocationMapInvite;
    @DefaultBoolean(false)
    Boolean hasSeenHintLocationMapLocateMember;
    @DefaultBoolean(false)
    Boolean hasSeenHintLocationMapWhatsnew;
    @DefaultBoolean(false)
    Boolean hasSeenHintLocationMapSharingMode;

    @DefaultBoolean(false)
    Boolean hasSeenHintLocationMapCheckin;

    @DefaultBoolean(false)
    Boolean hasSeenLocationPopupInThisSession;

    @DefaultBoolean(false)
    Boolean hasSeenHintWallInvite;

    private static final String PREF_HAS_SEEN_HINT_WALL_MESSAGES = "PREF_HAS_SEEN_HINT_WALL_MESSAGES";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_HINT_WALL_MESSAGES")
    Boolean hasSeenHintWallMessages;

    private static final String PREF_HAS_SEEN_HINT_WALL_FAMILY_LIST = "PREF_HAS_SEEN_HINT_WALL_FAMILY_LIST";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_HINT_WALL_FAMILY_LIST")
    Boolean hasSeenHintWallFamilyList;

    private static final String PREF_HAS_SEEN_HINT_CALENDAR_MENU_VIEWS = "PREF_HAS_SEEN_HINT_CALENDAR_MENU_VIEWS";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_HINT_CALENDAR_MENU_VIEWS")
    Boolean hasSeenNewCalendarMultiviews;

    private static final String PREF_HAS_SEEN_HINT_EVENT_GO_TO_TODAY_BUTTON = "PREF_HAS_SEEN_EVENT_BROWSE_GO_TO_TODAY_BUTTON";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_EVENT_BROWSE_GO_TO_TODAY_BUTTON")
    Boolean hasSeenHintEventGoToTodayButton;

    @DefaultBoolean(false)
    Boolean hasSeenMapEmptyFamilyPanel;

    private static final String PREF_HAS_SEEN_NEW_FEATURE_TIMETABLE = "PREF_HAS_SEEN_NEW_FEATURE_TIMETABLE";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_NEW_FEATURE_TIMETABLE")
    Boolean hasSeenNewFeatureTimetable;

    private static final String PREF_HAS_SEEN_NEW_FEATURE_LIST_VISIBILITY = "PREF_HAS_SEEN_NEW_FEATURE_LIST_VISIBILITY";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_NEW_FEATURE_LIST_VISIBILITY")
    Boolean hasSeenNewFeatureListVisibility;

    private static final String PREF_HAS_SEEN_NEW_PICKMEUP = "PREF_HAS_SEEN_NEW_PICKMEUP";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_NEW_PICKMEUP")
    Boolean hasSeenNewPickmeup;

    private static final String PREF_HAS_SEEN_NEW_FEATURE_MEALPLANNER_MEALBOX = "PREF_HAS_SEEN_NEW_FEATURE_MEALPLANNER_MEALBOX";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_NEW_FEATURE_MEALPLANNER_MEALBOX")
    Boolean hasSeenNewFeatureMealplannerMealbox;

    private static final String PREF_HAS_SEEN_NEW_MEALBOX_MENU = "PREF_HAS_SEEN_NEW_MEALBOX_MENU";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_NEW_MEALBOX_MENU")
    Boolean hasSeenNewMealBoxMenu;

    private static final String PREF_HAS_SEEN_NEW_MEALPLANNER = "PREF_HAS_SEEN_NEW_MEALPLANNER";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_NEW_MEALPLANNER")
    Boolean hasSeenNewMealPlanner;

    private static final String PREF_HAS_SEEN_NEW_FEATURE_ADDDISH_SEE_RECIPE = "PREF_HAS_SEEN_NEW_FEATURE_ADDDISH_SEE_RECIPE";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_NEW_FEATURE_ADDDISH_SEE_RECIPE")
    Boolean hasSeenNewFeatureAddDishSeeRecipe;

    private static final String PREF_HAS_SEEN_NEW_FEATURE_RECURRENT_TASK = "PREF_HAS_SEEN_NEW_FEATURE_RECURRENT_TASK";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_NEW_FEATURE_RECURRENT_TASK")
    Boolean hasSeenNewFeatureRecurrentTask;

    private static final String PREF_HAS_SEEN_VERIZON_WELCOME = "PREF_HAS_SEEN_VERIZON_WELCOME";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_VERIZON_WELCOME")
    Boolean hasSeenVerizonWelcome;

    private static final String PREF_HAS_SEEN_ONHOLD_PREMIUM = "PREF_HAS_SEEN_ONHOLD_PREMIUM";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_ONHOLD_PREMIUM")
    Boolean hasSeenOnHoldPremium;

    private static final String PREF_ORANGE_USER_CLICKED_CANCEL_IN_ACTIVATE_WEBVIEW = "PREF_CUSTO_ORANGE_USER_CLICKED_CANCEL_IN_ACTIVATE_WEBVIEW";

    @DefaultBoolean(false)
    @Name("PREF_CUSTO_ORANGE_USER_CLICKED_CANCEL_IN_ACTIVATE_WEBVIEW")
    Boolean hasOrangeUserClickedCancelInActivateWebview;

    private static final String PREF_NEED_TO_SHOW_PREMIUM_RECOVER_DIALOG = "PREF_NEED_TO_SHOW_PREMIUM_RECOVER_DIALOG";

    @DefaultBoolean(false)
    @Name("PREF_NEED_TO_SHOW_PREMIUM_RECOVER_DIALOG")
    Boolean needToShowPremiumRecoverDialog;

    @DefaultBoolean(false)
    Boolean isVerizonLogged;

    /**
     * Hour, minute and day of week are three entries, each defaulting to 0. No range is enforced
     * here, and changing hour and minute together takes two writes.
     */
    @DefaultInt(0)
    Integer mealPlannerReminderHour;
    @DefaultInt(0)
    Integer mealPlannerReminderMinute;
    @DefaultInt(0)
    Integer mealPlannerReminderDayOfWeek;

    @DefaultBoolean(false)
    Boolean hasEngagementDataWasMigrated;

    private static final String PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_GETINSPIRED = "PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_GETINSPIRED";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_GETINSPIRED")
    Boolean hasSeenNewFeatureMealBoxGetInspired;

    private static final String PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_RECIPE_OF_THE_WEEK = "PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_RECIPE_OF_THE_WEEK";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_NEW_FEATURE_MEALBOX_RECIPE_OF_THE_WEEK")
    Boolean hasSeenNewFeatureMealBoxRecipeOfTheWeek;

    private static final String PREF_HAS_SEEN_NEW_SHARE_FEATURE_RECIPEBOX = "PREF_HAS_SEEN_NEW_SHARE_FEATURE_RECIPEBOX";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_NEW_SHARE_FEATURE_RECIPEBOX")
    Boolean hasSeenNewShareFeatureRecipeBox;

    private static final String PREF_HIDE_DISHES_IN_RECIPEBOX = "PREF_HIDE_DISHES_IN_RECIPEBOX";

    @DefaultBoolean(false)
    @Name("PREF_HIDE_DISHES_IN_RECIPEBOX")
    Boolean hideDishesInRecipeBox;

    //Fifa
    private static final String PREF_HAS_SEEN_NEW_FIFA = "PREF_HAS_SEEN_NEW_FIFA";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_NEW_FIFA")
    Boolean hasSeenNewFIFA;

    private static final String PREF_HAS_SEEN_RECURRENT_TASKS_ANNOUNCEMENT = "PREF_HAS_SEEN_RECURRENT_TASKS_ANNOUNCEMENT";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_RECURRENT_TASKS_ANNOUNCEMENT")
    Boolean hasSeenRecurrentTaskAnnouncement;

    private static final String PREF_HIDE_RECURRENT_TASK_WARNING = "PREF_HIDE_RECURRENT_TASK_WARNING";

    @DefaultBoolean(false)
    @Name("PREF_HIDE_RECURRENT_TASK_WARNING")
    Boolean hideRecurrentTaskWarning;

    private static final String PREF_HAS_SEEN_TASKCATEGS_MENU = "PREF_HAS_SEEN_TASKCATEGS_MENU";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_TASKCATEGS_MENU")
    Boolean hasSeenTaskCategsMenu;

    private static final String PREF_HAS_SEEN_TASKCATEGS_POPUP = "PREF_HAS_SEEN_TASKCATEGS_POPUP";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_TASKCATEGS_POPUP")
    Boolean hasSeenTaskCategsPopup;

    private static final String PREF_TIMES_ENTERED_CALENDAR_SECTION = "PREF_TIMES_ENTERED_CALENDAR_SECTION";

    /**
     * Integer counter starting at 0. Incrementing past Integer.MAX_VALUE wraps to a negative
     * number.
     */
    @DefaultInt(0)
    @Name("PREF_TIMES_ENTERED_CALENDAR_SECTION")
    Integer timesEnteredCalendar;

    private static final String PREF_INAPP_PURCHASE_RETRY_FLAG = "PREF_INAPP_PURCHASE_RETRY_FLAG";

    @Name("PREF_INAPP_PURCHASE_RETRY_FLAG")
    @DefaultInt(0)
    Integer prefInappPurchaseRetryFlag;

    private static final String PREF_HAS_SEEN_MEALPLANNER_TUTORIAL = "PREF_HAS_SEEN_MEALPLANNER_TUTORIAL";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_MEALPLANNER_TUTORIAL")
    Boolean hasSeenMealPlannerTutorial;

    /**
     * {} gives an empty set as the default, unlike the one-element {""} default of
     * geofencingCurrentPlaces.
     */
    @DefaultStringSet({})
    Set<String> pendingAckPushMessageIds;

    private static final String PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADDDISH_INSPIRATION = "PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADDDISH_INSPIRATION";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADDDISH_INSPIRATION")
    Boolean hasSeenNewFeatureRecipeAddDishInspiration;

    private static final String PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADD_FROM_EXTERNAL = "PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADD_FROM_EXTERNAL";

    @DefaultBoolean(false)
    @Name("PREF_HAS_SEEN_NEW_FEATURE_RECIPE_ADD_FROM_EXTERNAL")
    Boolean hasSeenNewFeatureRecipeAddFromExternal;

    //ORANGE
    private static final String PREF_ORANGE_USER_HAS_DISSOCIATED_AND_HAD_OPTION_NONE = "PREF_CUSTO_ORANGE_USER_HAS_DISSOCIATED_AND_HAD_OPTION_NONE";
    private static final String PREF_ORANGE_USER_HAS_DISSOCIATED_AND_HAD_OPTION_OTHER = "PREF_CUSTO_ORANGE_USER_HAS_DISSOCIATED_AND_HAD_OPTION_OTHER";
    private static final String PREF_ORANGE_IS_ORANGE_BOUND = "PREF_CUSTO_ORANGE_IS_ORANGE_BOUND";
    private static final String PREF_ORANGE_PREF_TEST_COOKIE = "PREF_CUSTO_ORANGE_PREF_TEST_COOKIE";

    @DefaultBoolean(false)
    @Name("PREF_CUSTO_ORANGE_USER_HAS_DISSOCIATED_AND_HAD_OPTION_NONE")
    Boolean hasOrangeUserDissociatedAndNoneOption;

    @DefaultBoolean(false)
    @Name("PREF_CUSTO_ORANGE_USER_HAS_DISSOCIATED_AND_HAD_OPTION_OTHER")
    Boolean hasOrangeUserDissociatedAndOtherOption;

    @DefaultBoolean(false)
    @Name("PREF_CUSTO_ORANGE_IS_ORANGE_BOUND")
    Boolean isOrangeBound;

    /**
     * Has no default annotation, so it can read null before first being written.
     */
    @Name("PREF_CUSTO_ORANGE_PREF_TEST_COOKIE")
    String orangeTestCookie;

    // Orange auth keys all share the PREF_CUSTO_ORANGE_AUTH prefix
    private static final String PREF_CUSTO_ORANGE_AUTH_PREFIX = "PREF_CUSTO_ORANGE_AUTH.";
    /**
     * Concatenating two constants is itself a compile-time constant, so these keys can still be
     * used in annotations. With the prefix ending in a dot, this one is
     * "PREF_CUSTO_ORANGE_AUTH.accountStatus". They are package-private, and no field in this class
     * uses them.
     */
    static final String PREF_ORANGE_AUTH_ACCOUNT_STATUS = PREF_CUSTO_ORANGE_AUTH_PREFIX + "accountStatus";
    static final String PREF_ORANGE_AUTH_CALL_STATUS_OK = PREF_CUSTO_ORANGE_AUTH_PREFIX + "callStatusOk";
    static final String PREF_ORANGE_AUTH_ISE2 = PREF_CUSTO_ORANGE_AUTH_PREFIX + "ise2";
    static final String PREF_ORANGE_AUTH_OPTION = PREF_CUSTO_ORANGE_AUTH_PREFIX + "option";

}

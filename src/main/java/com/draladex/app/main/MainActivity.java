/*
 * Decides where the app goes at launch. Once the consent screen has been answered, it reads
 * deeplink parameters either from the Play install referrer (until that check is marked done) or
 * from the launching intent's URI. It may log in with a deeplink token, then sends the user to
 * first-use onboarding or, after the family scope is ensured, to the screen that startHomeActivity
 * picks. Deeplinks pass between these steps through AppPrefsHelper: the referrer and intent checks
 * save a link, and startHomeActivity reads it back when its own intent has no data. It then picks
 * a target activity from the link's last path segment and may set the family scope from the fid
 * parameter. The flows end by finishing this activity, usually after starting another.
 */
package com.draladex.app.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.draladex.Config;
import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.Event;
import com.draladex.analytics.DralaDexEvent;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.event.browse.EventBrowseActivity;
import com.draladex.app.family.profile.FamilyProfileActivity;
import com.draladex.app.firstuse.FirstUseActivity;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.logout.LogoutHelper;
import com.draladex.app.mealplanner.recipe.RecipeActivity;
import com.draladex.app.message.thread.list.ThreadListActivity;
import com.draladex.app.task.category.list.CategoryListActivity;
import com.draladex.applicationmanagement.FcmFirebaseInstanceIdService;
import com.draladex.applicationmanagement.UpgradeHelper;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.event.ReminderManager;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.crashlytics.CrashlyticsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.multifamily.MultifamilyUpgradeCallbacks;
import com.draladex.sync.AccountHelper;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.StringUtil;
import com.draladex.util.dialog.NewDialogUtil;
import com.draladex.util.exception.ExceptionUtil;
import com.draladex.util.log.Log;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.dranero.fiz.api.FizAccountDoesNotExistException;
import com.dranero.fiz.api.account.AccessTokenBean;
import com.dranero.fiz.api.account.AccessTokenTypeEnum;
import com.dranero.fiz.api.account.FizAccountNotFoundException;
import com.dranero.fiz.api.account.FizCredentialInvalidException;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured;
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured;
import com.dranero.fiz.api.server.InitFizApiFactory;
import com.dranero.fiz.api.settings.ISettingsApiFutured;
import com.dranero.fiz.api.settings.SettingsBean;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, NewDialogUtil.DialogListener {

    /**
     * Request code for the consent screen; onActivityResult resumes the launch flow when this code
     * comes back, whatever the result code is.
     */
    protected static final int REQUEST_CONSENT = 100;

    /**
     * True when the URI's host is the app's deeplink host or its path begins with "/DP"; e.g. a
     * path "/DP/map" qualifies with any host or none. The log prints the path only when a host
     * exists.
     */
    public static boolean isDeeplink(Uri uri) {
        Log.d("deeplink %s", uri.getHost() == null ? "null" : uri.getPath());
        return (uri.getHost() != null && uri.getHost().equals("dumblink.com")) || (uri.getPath() != null && uri.getPath().startsWith("/DP"));
    }

    /**
     * Splits a raw query on "&" and each pair at its first "=", URL-decoding both sides as UTF-8.
     * Example: "a=1&b&c=x%20y&k=p=q" gives {a=1, c=x y, k=p=q}, and "b" is skipped because it has
     * no "=". A null query, or one with no "=", yields an empty map. A repeated key keeps its
     * first position but takes its last value, since the map keeps insertion order.
     */
    public static Map<String, String> getHashMapFromQuery(String query) {
        Map<String, String> queryPairs = new LinkedHashMap<>();
        if (query != null && query.contains("=")) {

            String[] pairs = query.split("&");
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                if (idx < 0) {
                    continue;
                }
                try {
                    queryPairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // Java requires every platform to support UTF-8, so this branch only satisfies
                    // the checked exception.
                    throw new FizRuntimeException("cannot encode deeplink, error", e);
                }
            }
        }
        return queryPairs;
    }

    /**
     * Starts the screen a deeplink points to, or else the configured home activity, then finishes
     * the given activity. The intent's URI wins; only when it is absent is the link saved in
     * preferences used, and that link is removed as it is read so it fires once. displayTutorial
     * adds an extra asking the target to show its tutorial.
     */
    public static void startHomeActivity(final Activity activity, boolean displayTutorial) {
        Uri data = activity.getIntent().getData();
        if (data == null) {
            String jsonUri = AppPrefsHelper.get(activity).getDeeplinkSaved();
            Log.i("No deeplink in intent, check prefs = " + jsonUri);
            if (jsonUri != null) {
                AppPrefsHelper.get(activity).removeDeeplinkSaved();
                try {
                    // If parsing throws, data stays null and the home activity is chosen.
                    data = Uri.parse(jsonUri);
                } catch (Exception ignore) {
                }
            }
        }
        Log.i("StartHomeActivity deeplink %s", data);
        Class<?> classToLoad;

        if (data != null && MainActivity.isDeeplink(data)) {
            // Cleared here too because the intent check saves the same URI into preferences, and
            // leaving it there would replay the link on the next launch.
            AppPrefsHelper.get(activity).removeDeeplinkSaved();

            Log.i("removed pref deeplink" + data);

            Map<String, String> dataMap = MainActivity.getHashMapFromQuery(data.getEncodedQuery());
            // The last path segment selects the target; e.g. a link ending in "/calendar?fid=42"
            // opens the event browser with family 42 in scope, while a missing or unknown segment
            // falls back to the home activity.
            String path = data.getLastPathSegment();
            if (path == null) {
                classToLoad = Config.getHomeActivityClass();
            } else {
                if (path.contentEquals("map")) {
                    classToLoad = LocationMapActivity.class;
                } else if (path.contentEquals("orangeetmoi")) {
                    classToLoad = Config.getHomeActivityClass();
                } else if (path.contentEquals("im")) {
                    classToLoad = ThreadListActivity.class;
                } else if (path.contentEquals("orangeetmoiloc")) {
                    classToLoad = LocationMapActivity.class;
                } else if (path.contentEquals("calendar")) {
                    classToLoad = EventBrowseActivity.class;
                } else if (path.contentEquals("list")) {
                    classToLoad = CategoryListActivity.class;
                } else if (path.contentEquals("myfamily")) {
                    classToLoad = FamilyProfileActivity.class;
                } else if (path.contentEquals("recipeSharing")) {
                    Log.i("Sharing recipe with token " + dataMap.get("Tv"));
                    IApiClientRequest request = ApiClientRequestFactory.newRequest();
                    FutureResult futureResult = request.getStub(IMealPlannerApiFutured.class).notConnectedRecipe(dataMap.get("Tv"), null);

                    // On error the home activity opens instead; otherwise the fetched recipe goes
                    // to RecipeActivity, flagged as shared and not yet saved.
                    futureResult.onComplete(() -> {
                        if (futureResult.isError()) {
                            Log.e(futureResult.getException(), "Error receiving sharing");
                            activity.startActivity(new Intent(activity, Config.getHomeActivityClass()));
                            activity.finish();
                            return;
                        }
                        Intent intent = new Intent(activity, RecipeActivity.class);
                        intent.putExtra("recipe", (Serializable) futureResult.getResult());
                        intent.putExtra("IS_SHARED_UNSAVED", true);
                        activity.startActivity(intent);
                        activity.finish();
                    });

                    try {
                        request.doRequestAsync();
                    } catch (FizApiCodecException e) {
                        Log.e("Error receiving sharing", e);
                        activity.startActivity(new Intent(activity, Config.getHomeActivityClass()));
                        activity.finish();
                    }
                    return;
                } else {
                    classToLoad = Config.getHomeActivityClass();
                }
                // Reached only from branches that did not return; a fid parameter switches the
                // family scope before the target starts.
                if (!path.contentEquals("recipeSharing")) {
                    String fidtocheck = dataMap.get("fid");
                    if (fidtocheck != null) {
                        MultiFamilyManager.get().setFamilyScope(fidtocheck, true, false);
                    }
                }
            }
        } else {
            classToLoad = Config.getHomeActivityClass();
        }
        Log.d("StartHomeActivity class toload %s", classToLoad.getCanonicalName());

        final Intent intent = new Intent(activity, classToLoad);
        if (displayTutorial) {
            intent.putExtra("DASHBOARD_EXTRA_DISPLAY_TUTORIAL", true);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean shouldFixAnimations() {
        return false;
    }

    /**
     * Starts API factory initialisation off the main thread, then checks consent. Having the
     * promoAccept preference at all, whatever its value, counts as answered; without it the
     * consent screen runs first and onActivityResult continues with checkDeepLink.
     */
    @Override
    protected void onInit(Bundle savedInstanceState) {

        super.onInit(savedInstanceState);
        runOnBackgroundThread(new Runnable() {

            @Override
            public void run() {
                InitFizApiFactory.init();
            }
        });

        if (!PreferenceManager.getDefaultSharedPreferences(this).contains("promoAccept")) {
            Log.i("Doesn't contain pref, so no consent, start activity");
            startActivityForResult(new Intent(this, CheckConsentOTB.class), REQUEST_CONSENT);
        } else {
            Log.i("Already contains pref");
            checkDeepLink();
        }

    }

    /**
     * Picks the deeplink source: only an explicit false for the checked flag queries the install
     * referrer, while true or null goes straight to the intent. logged reflects whether an account
     * id is stored and decides whether a deeplink token may start a login.
     */
    private void checkDeepLink() {
        AppPrefsHelper helper = AppPrefsHelper.get(this);
        Boolean checked = helper.getIsDeeplinkChecked();

        boolean logged = helper.containsLoggedAccountId();

        if (Boolean.FALSE.equals(checked)) {
            checkDeepLinkInReferrerAsync(logged);
        } else {
            checkDeepLinkInIntent(logged);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CONSENT) {
            checkDeepLink();
        }
    }

    /**
     * These dialog callbacks are required by the listener interface and trigger nothing in this
     * activity.
     */
    @Override
    public void onPositiveButtonClick() {

    }

    @Override
    public void onPositiveButtonClick(String tag) {

    }

    @Override
    public void onPositiveButtonClick(String tag, String value) {

    }

    @Override
    public void onNegativeButtonClick() {

    }

    @Override
    public void onDismiss() {

    }

    /**
     * Queries the install referrer service from the app's async executor. The checked flag is set
     * only on OK with a successful read, or on FEATURE_NOT_SUPPORTED, so after other response
     * codes or a RemoteException the next launch tries again.
     */
    private void checkDeepLinkInReferrerAsync(final boolean logged) {
        Log.i("Check google play referer api");
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR.execute(() -> referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerServiceDisconnected() {
            }

            @Override
            public void onInstallReferrerSetupFinished(final int responseCode) {

                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        ReferrerDetails response;

                        try {
                            response = referrerClient.getInstallReferrer();
                        } catch (final RemoteException e) {
                            Log.e(e, "cannot use referrer api");
                            referrerClient.endConnection();
                            goIfLoggedOrNot(logged);
                            return;
                        }
                        final String rawReferrer = response.getInstallReferrer();
                        Log.i("Response google play referer api received = " + rawReferrer);

                        // The raw referrer goes to the analytics campaign receiver before any
                        // parsing.
                        trackInstallReferrerForGoogleAnalytics(rawReferrer);


                        AppPrefsHelper.get(MainActivity.this).setIsDeeplinkChecked(true);
                        Map<String, String> dataMap = getHashMapFromQuery(rawReferrer);
                        String pathCompletion = null;
                        Uri data = getIntent().getData();
                        Log.i("Deeplink intent double check in addition to play referrer check, data=%s", data);
                        // If the launch intent also carries a deeplink, its query fills in keys
                        // the referrer lacks, and its last path segment supplies the target when
                        // the referrer has no tp value. Referrer values always win on conflicts.
                        if (data != null && isDeeplink(data)) {
                            Log.i("Deeplink intent found in addition, completing deeplink info, data=%s", data);
                            Map<String, String> dataMapDoubleCheck = getHashMapFromQuery(data.getEncodedQuery());
                            for (Map.Entry<String, String> entry : dataMapDoubleCheck.entrySet()) {
                                if (!dataMap.containsKey(entry.getKey())) {
                                    dataMap.put(entry.getKey(), entry.getValue());
                                }
                            }
                            if (StringUtil.isNullOrEmpty(dataMap.get("tp"))) {
                                // info to complete if not there
                                pathCompletion = data.getLastPathSegment();
                            }
                        }
                        if (StringUtil.isNullOrEmpty(pathCompletion)) {
                            pathCompletion = dataMap.get("tp");
                        }
                        // Builds a link on the deeplink host so that isDeeplink accepts it later.
                        // Example: referrer "TK=abc&fid=7" with an intent path ending "/list"
                        // saves path "/list" with query "TK=abc&fid=7"; with neither tp nor an
                        // intent path the segment is "home". Only the raw referrer forms the
                        // query, so keys merged from the intent affect the token lookup but not
                        // the saved link.
                        String dumblink = "http://dumblink.com/" + (StringUtil.isNullOrEmpty(pathCompletion) ? "home" : pathCompletion) + "?" + rawReferrer;
                        AppPrefsHelper.get(MainActivity.this).putDeeplinkSaved(dumblink);
                        Log.i("Saved dumblink from referer = " + dumblink);
                        AnalyticsHelperFactory.get().trackEvent(
                                new DralaDexEvent(DralaDexEvent.Category.INVITE_MEMBER, DralaDexEvent.Action.E_INSTALL_AFTER_INVITATION, DralaDexEvent.Label.ANDROID, 1));
                        String token = dataMap.get("TK");
                        String fid = dataMap.get("fid");
                        Log.i("referrer token ! " + (token != null ? "<hidden>" : null) + " " + fid);
                        // A token starts a login only when no account is stored; otherwise the
                        // stored login state picks the next screen.
                        if (token != null && !logged) {
                            loginWithDeepLinkToken(token, fid);
                        } else {
                            goIfLoggedOrNot(logged);
                        }
                        referrerClient.endConnection();
                        break;
                    // No referrer service on this device: the flag is marked checked so later
                    // launches go to the intent check instead.
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        AppPrefsHelper.get(MainActivity.this).setIsDeeplinkChecked(true);
                        goIfLoggedOrNot(logged);
                        break;
                    default:
                        referrerClient.endConnection();
                        goIfLoggedOrNot(logged);
                }
            }
        }));
    }

    /**
     * Replays the referrer as a synthetic install-referrer broadcast by calling the campaign
     * receiver directly. It is posted to the main looper so it runs on the main thread whatever
     * thread delivered the referrer callback.
     */
    private void trackInstallReferrerForGoogleAnalytics(final String rawReferrer) {
        new Handler(this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CampaignTrackingReceiver receiver = new CampaignTrackingReceiver();

                Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
                intent.putExtra("referrer", rawReferrer);
                receiver.onReceive(getApplicationContext(), intent);
            }
        });
    }

    /**
     * A deeplink URI is saved in preferences before routing, so startHomeActivity still finds it
     * when called for an activity whose intent has no data. TK and fid from its query drive a
     * token login when no account is stored.
     */
    private void checkDeepLinkInIntent(boolean logged) {
        Log.i("Referrer intent check, onCreate getIntent()=%s", StringUtil.toString(getIntent()));

        Uri data = getIntent().getData();
        Log.i("Referrer intent check, data=%s", data);
        if (data != null && isDeeplink(data)) {
            Log.i("Referrer intent saved in pref, data=%s", data);
            AppPrefsHelper.get(this).putDeeplinkSaved(data.toString());
            Map<String, String> dataMap = getHashMapFromQuery(data.getEncodedQuery());
            String token = dataMap.get("TK");
            String fid = dataMap.get("fid");

            Log.i("Referrer intent check, TOKENNNN ! " + (token != null ? "<hidden>" : null) + " " + fid);
            if (token != null && !logged) {
                loginWithDeepLinkToken(token, fid);
            } else {

                goIfLoggedOrNot(logged);

            }
        } else {
            goIfLoggedOrNot(logged);

        }

    }

    /**
     * Swaps a deeplink token for an OAuth token and logs in. Three calls share one request built
     * after clearing the old token: generating a bearer token for this device, reading the logged
     * account, and saving settings. The settings carry the stored promoAccept choice (false if
     * unset), while other values keep a fresh SettingsBean's defaults.
     */
    private void loginWithDeepLinkToken(final String token, final String fid) {
        Log.i("Referrer login with token ! " + (token != null ? "<hidden>" : null) + " " + fid);
        AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.LOGIN, Event.Action.LOGIN, Event.Label.LOGIN));

        ApiClientRequestFactory.get().resetOauthToken();
        IApiClientRequest request = ApiClientRequestFactory.newRequest(null);
        final FutureResult<AccessTokenBean> accessTokenBeanResult = request.getStub(IAccountLoginApiNewFutured.class).generateAccessTokenByDeepLinkToken(token,
                AccessTokenTypeEnum.Bearer, EnvironmentUtil.getUniqueDeviceId(thiz));
        final FutureResult<IAccount> account = request.getStub(IAccountApiFutured.class).getLoggedAccount();

        boolean promoAccept = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("promoAccept", false);

        final SettingsBean newSettings = new SettingsBean();
        newSettings.setPromoAccept(promoAccept);
        request.getStub(ISettingsApiFutured.class).set(newSettings.getPushGlobal(), newSettings.getPushForEvent(), newSettings.getPushForMessage(), newSettings.getPushForCheckin(),
                newSettings.getPushForPicture(), newSettings.getGeoTrackingHistory(), newSettings.getReminderNotificationEnabled(), newSettings.getPushForTask(),
                newSettings.getPushForStatus(), newSettings.getPushForComment(), newSettings.getPushForBestMoment(), newSettings.getPushByEmail(),
                newSettings.getTendanceCuisinePush(), newSettings.getPromoAccept());

        // Runs when the batch completes; the token call's own error is checked first and routed to
        // onException.
        IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {

            @Override
            public void onResult(Boolean result) {
                Log.i("Referrer login success");
                if (accessTokenBeanResult.isError()) {
                    onException(accessTokenBeanResult.getException());
                } else {
                    AccessTokenBean tokenBean = accessTokenBeanResult.getResult();
                    // save token in prefs
                    String oauthAccessToken = tokenBean.getAccessToken();
                    // Stored before the reset below so requests built afterwards use the new
                    // credentials.
                    AppPrefsHelper.get(thiz).putOauthAccessToken(oauthAccessToken);
                    AppPrefsHelper.get(thiz).putLoggedAccountId(tokenBean.getAccountId());

                    // reinitialize stub with the new token to read data
                    ApiClientRequestFactory.get().resetOauthToken();


                    // init family scope manager
                    try {
                        // A family-scope failure is logged and does not stop the login; fid from
                        // the deeplink selects the family.
                        MultiFamilyManager.get().initializeFamilyScope();
                        MultiFamilyManager.get().setFamilyScope(fid);
                    } catch (Exception e) {
                        Log.e(e, "Could not initialize family scope");
                    }

                    // The account name from the batched getLoggedAccount call identifies the user
                    // for the sync account and for crash reports.
                    String identifier = account.getResult().getName();

                    // register for push
                    FcmFirebaseInstanceIdService.registerForPushToken(getApplicationContext(), false, false);

                    // create sync account

                    new Thread() {

                        @Override
                        public void run() {
                            // sleep for 25 sec
                            SystemClock.sleep(25000);
                            // Runs on its own thread, so the 25-second wait does not block the UI;
                            // the sync account then gets the account name.
                            AccountHelper.get().createSyncAccount(identifier);
                        }
                    }.start();

                    // Crash reports get "accountId/name" while analytics gets only the account id.
                    CrashlyticsHelper.get().setUserIdentifier(tokenBean.getAccountId() + "/" + identifier);
                    AnalyticsHelperFactory.get().setUserId(tokenBean.getAccountId());
                    //recreate reminder
                    ReminderManager.get().fireReminderChanged(true);
                    //go to home activity

                    goIfLoggedOrNot(true);
                }
            }

            // Runs on the UI thread. Network causes, and bad-credential causes on the token call,
            // are tracked and shown through errorMessage. The activity finishes in every case;
            // only a message naming FizAccountNotFoundInSessionException opens the first-use
            // screen first.
            @Override
            public void onException(final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Log.i(e, "Referrer login failure");

                        if (ExceptionUtil.hasCause(e, IOException.class)) {
                            AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.LOGIN, Event.Action.JOIN, Event.Label.FAILED_NO_NETWORK));
                            errorMessage(e);
                        } else if (accessTokenBeanResult.getException() != null) {
                            if (ExceptionUtil.hasCause(accessTokenBeanResult.getException(), FizAccountNotFoundException.class, FizAccountDoesNotExistException.class,
                                    FizCredentialInvalidException.class)) {
                                AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.LOGIN, Event.Action.JOIN, Event.Label.FAILED_BAD_CREDENTIALS));
                                errorMessage(accessTokenBeanResult.getException());
                            }
                        }

                        android.util.Log.e("ErrorLoginMessage", String.valueOf(e.getMessage()));
                        android.util.Log.e("ErrorLoginLocalized", String.valueOf(e.getLocalizedMessage()));
                        android.util.Log.e("ErrorLoginStacktrace", "Stack", e);

                        if (e.getMessage() != null && e.getMessage().contains("FizAccountNotFoundInSessionException")) {
                            goIfLoggedOrNot(false);
                        }

                        finish();
                    }


                });
            }
        };
        // Runs the batch while showing the logging-in message. The builder's own error display is
        // off, so reporting is left to onException.
        RequestWithDialog.getBuilder().messageOngoing(R.string.login_loggingIn).callback(callback, false).showErrorOnFail(false).build().doIt(thiz, request);

    }

    /**
     * Last routing step: with no stored login the user goes to onboarding, otherwise through the
     * upgrade check to the home screen.
     */
    private void goIfLoggedOrNot(final boolean logged) {

        if (!logged) {
            firstUse();
        } else {
            checkUpgrade();
        }

    }

    /**
     * Opens the first-use flow and finishes this activity.
     */
    private void firstUse() {
        Intent intent = new Intent(this, FirstUseActivity.class);
        startActivity(intent);

        finish();

    }

    /**
     * Tags crash reports and analytics with the stored account id, then makes sure a family scope
     * exists. On success startHomeActivity routes any pending deeplink; on failure all local data
     * is cleared and the user starts over at first use.
     */
    private void checkUpgrade() {
        final Long logged = AppPrefsHelper.get(this).getLoggedAccountId();
        if (logged != null) {
            CrashlyticsHelper.get().setUserIdentifier(logged.toString());
            AnalyticsHelperFactory.get().setUserId(logged.toString());
        }
        UpgradeHelper.ensureFamilyScope(this, new MultifamilyUpgradeCallbacks() {

            @Override
            public void onUpgradeSuccess() {
                startHomeActivity(MainActivity.this, false);
                finish();
            }

            @Override
            public void onUpgradeFail() {
                LogoutHelper.get().clearAllData();
                firstUse();
                finish();
            }
        });
    }


    /**
     * Google API connection failures get no handling in this activity.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

}

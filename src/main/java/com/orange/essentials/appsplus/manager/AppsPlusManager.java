/*
 * Process-wide singleton that fetches the app catalogue and reports usage stats to the service
 * chosen by the config. with must run first, because it stores the config, opens the private
 * preferences and sets logging, and every other path reads these. refresh queues a GET, parses the
 * reply, caches the raw JSON and passes the sections to the config's handler and an optional
 * per-call handler; on any failure it falls back to the cached list. sendMarker appends a stat to
 * a queue persisted in preferences, and refreshStatQueue posts the head of that queue one request
 * at a time.
 */
package com.orange.essentials.appsplus.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.widget.ImageView;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.orange.essentials.appsplus.api.AppsPlusSendStatData;
import com.orange.essentials.appsplus.handler.AppsPlusAppListHandler;
import com.orange.essentials.appsplus.handler.AppsPlusReceivedAppListHandler;
import com.orange.essentials.appsplus.model.AppsPlusApplication;
import com.orange.essentials.appsplus.model.AppsPlusSection;
import com.orange.essentials.appsplus.net.AppsPlusJsonRequest;
import com.orange.essentials.appsplus.net.AppsPlusStringRequest;
import com.orange.essentials.appsplus.net.AppsPlusVolleySingleton;
import com.orange.essentials.appsplus.util.AppsPlusLogger;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apps Plus Manager is used to send stats and get app lists to the AppsPlus server
 */
public class AppsPlusManager {
	/**
	 * error when connection to the internet failed
	 */
	public static final int ERROR_INTERNET = 1;
	/**
	 * error when parsing of the server response failed
	 */
	public static final int ERROR_INTERNAL = 3;
	/**
	 * error returned by the server
	 */
	public static final int ERROR_SERVER_RESPONSE = 4;

	/**
	 * Same value as ERROR_SERVER_RESPONSE (4); refresh still passes this name when the server
	 * answers 500.
	 */
	@Deprecated
	public static final int ERROR_500 = ERROR_SERVER_RESPONSE;

	/**
	 * Marker type use when user saw the recommended app screen
	 */
	public static final String APPS_PLUS_MARKER_TYPE_VIEW_LIST = "viewList";

	/**
	 * Marker type use when user saw the detailed page of an app in the store
	 */
	public static final String APPS_PLUS_MARKER_TYPE_VIEW_STORE = "store";

	/**
	 * Marker type use when user saw the share app screen
	 */
	public static final String APPS_PLUS_MARKER_TYPE_VIEW_SHARE = "shared";

	/**
	 * Marker type use when user saw an app has been installed
	 */
	public static final String APPS_PLUS_MARKER_TYPE_VIEW_INSTALLED = "installed";

	////////////////////////////////////////////////////////////////
	//  CORE
	////////////////////////////////////////////////////////////////

	private final SimpleDateFormat rfc3339 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

	/**
	 * Null until with is called; getConfig throws in that state instead of returning null.
	 */
	private AppsPlusConfig mConfig;

	/**
	 * Private, so the only instance is the one getInstance creates.
	 */
	private AppsPlusManager() {
		// stat times are written in UTC, as their 'Z' marker says
		rfc3339.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	private static AppsPlusManager sharedInstance;

	/**
	 * Creates the instance lazily on the first call and returns that same one afterwards, so the
	 * config set by with is seen by every caller, including the network receiver.
	 */
	public static AppsPlusManager getInstance() {
		if (sharedInstance == null) {
			sharedInstance = new AppsPlusManager();
		}
		return sharedInstance;
	}

	/**
	 * Must be called before refresh, sendMarker, getCachedData or clearCache, because it sets
	 * mConfig and appsPlusPrefs, which those paths use. Calling it again replaces both on the same
	 * instance.
	 */
	public static void with(AppsPlusConfig config) {
		AppsPlusManager.getInstance().mConfig = config;
		AppsPlusManager.getInstance().appsPlusPrefs =
				config.context.getSharedPreferences( AppsPlusConstants.APPSPLUS_DATA_PREFS,
						Context.MODE_PRIVATE);
		AppsPlusManager.getInstance().configureNetwork();

		AppsPlusLogger.setLoggingEnabled(config.loggingEnabled);
		AppsPlusLogger.d("AppsPlusManager - Initialization - ApiKey: " + config.apikey);
		AppsPlusLogger.d("AppsPlusManager - Initialization - lang: " + config.lang);
		AppsPlusLogger.d("AppsPlusManager - Initialization - Environment: " + config.environment);
	}

	private AppsPlusConfig getConfig() {
		if (mConfig != null) {
			return mConfig;
		} else {
			throw new RuntimeException(
				"AppsPlusManager need to be initialized with an instance of AppsPlusConfig. Use method 'with(AppsPlusConfig)' to pass the configuration"
			);
		}
	}

	/**
	 * Assigned only by with. The cached list, the pending stat queue and the device id all live in
	 * this one private file.
	 */
	private SharedPreferences appsPlusPrefs;

	private static String sGUID = null;
	/**
	 * Returns a random UUID created on first use and persisted under APPS_PLUS_GUID, so the same
	 * device id is sent with every stat across restarts. sGUID is static, so after the first read
	 * the id is served from memory for the rest of the process; clearCache leaves it in place.
	 */
	private String getUniqueDeviceIdentifier() {

		// Load the stored device id, or generate and store a new one
		if (sGUID == null) {
			sGUID = appsPlusPrefs.getString(AppsPlusConstants.APPS_PLUS_GUID, null);

			if (sGUID == null) {
				sGUID = UUID.randomUUID().toString();
				appsPlusPrefs.edit().putString(AppsPlusConstants.APPS_PLUS_GUID, sGUID).apply();
			}
		}
		return sGUID;
	}

	public String getApiKey() {
		return getConfig().apikey;
	}

	/**
	 * Held only in memory and true by default, so it is enabled again whenever the process starts.
	 */
	private boolean isTrackingEnabled = true;

	public boolean isTrackingEnabled() {
		return isTrackingEnabled;
	}

	public void setTrackingEnabled(boolean isTrackingEnabled) {
		this.isTrackingEnabled = isTrackingEnabled;
	}

	/**
	 * Returns the config's widget handler, which does nothing unless the app replaced it.
	 */
	public AppsPlusAppListHandler getAppListHandler() {
		return getConfig().onAppListHandler;
	}

	////////////////////////////////////////////////////////////////
	//  APP LIST
	////////////////////////////////////////////////////////////////

	/**
	 * Refresh received app list
	 */
	public void refresh() {
		// Passing null means only the config's global handler is notified.
		refresh(null);
	}

	/**
	 * Refresh received app list and call app list handler after
	 * @param appsplushandler handler used to get fresh apps list
	 */
	public void refresh(final AppsPlusReceivedAppListHandler appsplushandler) {

		// Example: with the production base, key K and lang fr_FR this gives the base followed by
		// api.php/get?apikey=K&lang=fr_FR.
		String newURL = String.format(getServiceURL() + AppsPlusConstants.SERVICE_GET_API + "apikey=%1$s&lang=%2$s", getApiKey(), getISOLang());
		AppsPlusLogger.d("AppsPlusManager - refresh app list over network - uri: " + newURL);

		AppsPlusStringRequest getRequest = new AppsPlusStringRequest(newURL,
				new Response.Listener<NetworkResponse>() {

					@Override
					public void onResponse(NetworkResponse response) {

						try {

							int statusCode = response.statusCode;
							AppsPlusLogger.d("AppsPlusManager - refresh app list over network - request sent - status code: " + statusCode);

							JSONArray jsonServer = null;
							ArrayList<AppsPlusSection> appsplus_section_array = new ArrayList<AppsPlusSection>();

							// A 404 skips parsing and leaves the list empty and jsonServer null,
							// so the cached list is delivered below with isCache true.
							if (statusCode != HttpURLConnection.HTTP_NOT_FOUND) {

								// A 500 reports ERROR_500 (4) and also leaves jsonServer null, so
								// the handlers get both the error and the cached list.
								if (statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) { // declaring error code 500 (internal server error).
									AppsPlusParser.parseServiceErrorData(response);
									notifyAppsPlusErrorHandlers(appsplushandler, ERROR_500);
								} else {
									jsonServer = AppsPlusParser.parseServiceData(response);
									appsplus_section_array = AppsPlusParser.parseServiceData(jsonServer);
								}

							}

							// Either condition, e.g. a 200 with an empty array, leaves the stored
							// cache untouched and serves it instead of overwriting it with
							// nothing.
							if (appsplus_section_array.size() == 0 || jsonServer == null) {

								notifyAppsPlusHandlers(appsplushandler, getCachedData(), true);
								AppsPlusLogger.d("AppsPlusManager - refresh app list over network - empty app list received");

							} else {

								// Stores the raw JSON rather than the parsed sections;
								// getCachedData parses it again with the same parser.
								saveCacheData(jsonServer);
								notifyAppsPlusHandlers(appsplushandler, appsplus_section_array, false);
								AppsPlusLogger.d("AppsPlusManager - refresh app list over network - app list refreshed");
							}

						} catch (JSONException e) {

							// On a parse failure the handlers get the cached list first and then
							// ERROR_INTERNAL (3).
							notifyAppsPlusHandlers(appsplushandler, getCachedData(), true);
							notifyAppsPlusErrorHandlers(appsplushandler, ERROR_INTERNAL);
							AppsPlusLogger.d("AppsPlusManager - refresh app list over network - I/O error while reading Server response - error: " + e);
						}

						// Runs after any server reply, so stats queued while offline are sent once
						// the catalogue is reachable; the network-error path below does not call
						// it.
						refreshStatQueue();
					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						// When no reply arrives, the handlers get the cached list first and then
						// ERROR_INTERNET (1).
						notifyAppsPlusHandlers(appsplushandler, getCachedData(), true);
						notifyAppsPlusErrorHandlers(appsplushandler, ERROR_INTERNET);
						AppsPlusLogger.e("AppsPlusManager - refresh app list over network - Internet error while reaching AppsPlus Server - error: " + error.getMessage());
					}
				});

		AppsPlusVolleySingleton.getInstance(getConfig().context).addToRequestQueue(getRequest);

		// Notify handlers that an app list update was requested
		AppsPlusReceivedAppListHandler advHandler = getConfig().onAppsPlusReceivedAppListHandler;
		// These callbacks fire once the request is queued, not after it is answered: the global
		// handler first, then the per-call one.
		advHandler.onRequestAppListUpdate();

		if (appsplushandler != null) {
			appsplushandler.onRequestAppListUpdate();
		}
	}

	/**
	 * Starts logo downloads for every app in the list, then hands the same list to the global
	 * handler and, if one is given, to the per-call handler, in that order.
	 */
	private void notifyAppsPlusHandlers(AppsPlusReceivedAppListHandler appsPlusReceivedAppListHandler, ArrayList<AppsPlusSection> appsplus_section_array, boolean isCache) {

		fetchAppsLogos(appsplus_section_array);

		// Notify standard Handler
		AppsPlusReceivedAppListHandler advHandler = getConfig().onAppsPlusReceivedAppListHandler;
		advHandler.onReceivedAppList(appsplus_section_array, isCache);

		// Notify handler provided only for this request
		if (appsPlusReceivedAppListHandler != null) {

			appsPlusReceivedAppListHandler.onReceivedAppList(appsplus_section_array, isCache);
		}
	}

	/**
	 * Uses the same order as notifyAppsPlusHandlers, global handler first; the list itself is
	 * delivered separately by that method.
	 */
	private void notifyAppsPlusErrorHandlers(AppsPlusReceivedAppListHandler appsPlusReceivedAppListHandler, int errorcode) {

		// Notify standard Handler
		AppsPlusReceivedAppListHandler advHandler = getConfig().onAppsPlusReceivedAppListHandler;
		advHandler.onReceivedAppListErrorHandler(errorcode);

		// Notify handler provided only for this request

		if (appsPlusReceivedAppListHandler != null) {

			appsPlusReceivedAppListHandler.onReceivedAppListErrorHandler(errorcode);
		}

	}

	////////////////////////////////////////////////////////////////
	//  STATS
	////////////////////////////////////////////////////////////////

	private static AppsPlusSendStatData currentSentStatData;

	/**
	 * Send a marker stat for the provided marker type
	 *
	 * @param appsplusmarkertype type of marker to use
	 */
	public void sendMarker(String appsplusmarkertype) {
		sendMarker(appsplusmarkertype, null);
	}

	/**
	 * Send a marker stat for the provided marker type and the provided app package
	 *
	 * @param appsplusmarkertype type of marker to use
	 * @param packagename package of the app to count
	 */
	public void sendMarker(String appsplusmarkertype, String packagename) {

		// Checked before anything is stored, so markers sent while tracking is off are lost, not
		// deferred.
		if (!isTrackingEnabled()) {
			AppsPlusLogger.d("AppsPlusManager - send stat - entering sendMarker method - tracking is disabled ");
			return;
		}

		AppsPlusSendStatData statWrapper ;

		// Without a package, the stat carries only the marker type and the current UTC time, as
		// for sendMarker(APPS_PLUS_MARKER_TYPE_VIEW_LIST).
		if(packagename != null ) {
			statWrapper = new AppsPlusSendStatData(appsplusmarkertype, getFormattedNow(), packagename);
		} else {
			statWrapper = new AppsPlusSendStatData(appsplusmarkertype, getFormattedNow());
		}

		// Persisting first keeps the stat if the send fails. refreshStatQueue then posts it at
		// once, or leaves it queued until the stat already in flight finishes.
		addPendingStat(statWrapper);
		refreshStatQueue();
	}

	/**
	 * use to count stat of install app
	 * @param packagename package of the installed app
	 */
	@Deprecated
	public void receivedPackageChangeForPackageName(String packagename) {
		// Same as sendMarker with the installed marker type.
		sendMarker(APPS_PLUS_MARKER_TYPE_VIEW_INSTALLED, packagename);
	}

	////////////////////////////////////////////////////////////////
	//  NETWORK
	////////////////////////////////////////////////////////////////

	private void configureNetwork() {
	}

	/**
	 * Sends at most one stat at a time. The static currentSentStatData marks a request in flight,
	 * and each reply clears it and calls this method again, so the persisted queue drains in
	 * order. Example: with A in flight, sendMarker(B) stores B and returns here; A's reply then
	 * removes A and posts B.
	 */
	private void refreshStatQueue() {

		if (currentSentStatData != null) {
			return;
		}
		// Rereads the queue from preferences and takes its first entry, which is the oldest stat.
		currentSentStatData = getNextPendingStat();
		if(currentSentStatData == null) {
			return;
		}

		// Example: the base followed by api.php/stats?apikey=K&deviceid=<persisted uuid>.
		String url = String.format(getServiceURL() + AppsPlusConstants.SERVICE_STAT_API + "apikey=%1$s&deviceid=%2$s", getApiKey(),
						getUniqueDeviceIdentifier());

		JSONArray body = new JSONArray();
		// The body is an array holding only this one stat. If toJSON throws, an empty array is
		// posted and the stat is still removed when the reply comes.
		try {
			body.put(currentSentStatData.toJSON());
		} catch (JSONException ignored) {
		}

		AppsPlusLogger.d("AppsPlusManager - send stat over network - uri: " + url);
		AppsPlusLogger.d("AppsPlusManager - send stat over network - body: " + body);

		AppsPlusJsonRequest postRequest = new AppsPlusJsonRequest(url, body, new Response.Listener<NetworkResponse>() {

			@Override
			public void onResponse(NetworkResponse response) {

				int statusCode = response.statusCode;

				AppsPlusLogger.d("AppsPlusManager - send stat over network - stat sent - code: " + statusCode);
				AppsPlusLogger.d("AppsPlusManager - send stat over network - stat sent - stat: " + String.valueOf(body));

				// 5xx replies have their error payload passed to the parser, but the stat is
				// removed below whatever the status, so a server error does not cause a resend.
				if (statusCode >= 500) {
					AppsPlusParser.parseServiceErrorData(response);
				}

				// Removal goes through ArrayList.remove, and so through the stat class's equals,
				// on a queue freshly reloaded from preferences.
				removePendingStat(currentSentStatData);
				currentSentStatData = null;
				refreshStatQueue();

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				AppsPlusLogger.e("AppsPlusManager - send stat over network - volley error: " + error.getMessage());
				// The stat stays in the persisted queue and the slot is freed, but nothing here
				// calls refreshStatQueue again. The stat goes out on the next sendMarker or
				// successful refresh.
				currentSentStatData = null;
			}
		});

		AppsPlusVolleySingleton.getInstance(getConfig().context).addToRequestQueue(postRequest);

	}

	////////////////////////////////////////////////////////////////
	//  UTILS
	////////////////////////////////////////////////////////////////

	/**
	 * Get the lang used for app list requests
	 */
	private String getISOLang() {
		// Returns the Locale.toString value captured in the config; it is not recomputed for each
		// request.
		return getConfig().lang;
	}

	/**
	 * Get the url of the set environment
	 */
	private String getServiceURL() {

		// The system property appsplus.server, when set, points the catalogue elsewhere (as
		// orange.signin.server does for the sign-in).
		String server = System.getProperty("appsplus.server");
		// Any non-null value replaces the whole base URL and the environment is ignored. It must
		// end with '/', because the API path is appended directly.
		if (server != null) {
			return server;
		}

		switch (getConfig().environment) {

			case PRODUCTION:
				AppsPlusLogger.d("AppsPlusManager - get PRODUCTION environment: " + AppsPlusConstants.SERVICE_PRODUCTION_BASE_URL);
				return AppsPlusConstants.SERVICE_PRODUCTION_BASE_URL;

			case STAGING:
				AppsPlusLogger.d("AppsPlusManager - get STAGING environment: " + AppsPlusConstants.SERVICE_STAGING_BASE_URL);
				return AppsPlusConstants.SERVICE_STAGING_BASE_URL;

			// Any environment other than PRODUCTION falls back to staging.
			default:
				AppsPlusLogger.d("AppsPlusManager - get STAGING environment: " + AppsPlusConstants.SERVICE_STAGING_BASE_URL);
				return AppsPlusConstants.SERVICE_STAGING_BASE_URL;

		}

	}

	/**
	 * Gives the current time in UTC to the second, in the yyyy-MM-dd'T'HH:mm:ss'Z' pattern.
	 */
	private String getFormattedNow() {
		return rfc3339.format(new Date());
	}

	////////////////////////////////////////////////////////////////
	//  DATA CACHE
	////////////////////////////////////////////////////////////////

	private void saveCacheData(JSONArray jsondata) {
		AppsPlusLogger.d("AppsPlusManager - save app list data in preferences");

		// Overwrites any previous list. apply writes to disk asynchronously, while reads through
		// the same preferences see the new value at once.
		appsPlusPrefs.edit().putString(AppsPlusConstants.APPS_PLUS_DATA, jsondata.toString()).apply();
	}

	/**
	 * Get cached AppsPlus data
	 * @return cached AppsPlus data
	 */
	public ArrayList<AppsPlusSection> getCachedData() {

		AppsPlusLogger.d("AppsPlusManager - getting cached app list data from preferences");

		// Returns an empty list, never null, when nothing is cached or the stored JSON is
		// malformed, so callers and handlers can iterate without checks.
		ArrayList<AppsPlusSection> appsplus_section_array = new ArrayList<AppsPlusSection>();

		if (appsPlusPrefs.contains(AppsPlusConstants.APPS_PLUS_DATA)) {
			try {
				String data = appsPlusPrefs.getString(AppsPlusConstants.APPS_PLUS_DATA, null);
				if (data != null) {
					JSONArray jsondata = new JSONArray(data);
					appsplus_section_array = AppsPlusParser.parseServiceData(jsondata);

					AppsPlusLogger.d("AppsPlusManager - getting cached app list data from preferences - success - fetching apps logos");
					// Starts logo downloads for the cached apps before returning them.
					fetchAppsLogos(appsplus_section_array);
				}

			} catch (JSONException e) {
				AppsPlusLogger.e("AppsPlusManager - getting cached app list data from preferences - cached data malformed - error: " + e);
			}
		}

		return appsplus_section_array;
	}

	private void fetchAppsLogos(ArrayList<AppsPlusSection> appsplus_section_array) {

		// Converts the 60 dp ICON_SIZE to pixels and truncates it, e.g. 120 px at density 2.0 or
		// 90 px at 1.5; the result is used for both width and height.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, AppsPlusConstants.ICON_SIZE, getConfig().context.getResources().getDisplayMetrics());

		for (AppsPlusSection appsplus_section : appsplus_section_array) {

			for (AppsPlusApplication appsplus_app : appsplus_section.appsPlusApplications) {

				// Nothing is done with the loaded bitmaps here; both listeners only log.
				AppsPlusVolleySingleton.getInstance(getConfig().context).getImageLoader().get(appsplus_app.iconUrl, new ImageLoader.ImageListener() {

					@Override
					public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {

						AppsPlusLogger.d("AppsPlusManager - fetch Image network request - success");
					}

					@Override
					public void onErrorResponse(VolleyError error) {

						AppsPlusLogger.e("AppsPlusManager - fetch Image network request - volley error");
					}
				}, size, size, ImageView.ScaleType.FIT_CENTER);
			}
		}

	}

	/**
	 * Removes the cached app list and requests an updated one from the server.
	 */
	public void clearCache() {

		// Only the app list is removed; the pending stats and the device id stay.
		appsPlusPrefs.edit().remove(AppsPlusConstants.APPS_PLUS_DATA).apply();

		AppsPlusLogger.d("AppsPlusManager - clear cached app list data from preferences");

		// Until the reply arrives, getCachedData returns an empty list. If this refresh fails, the
		// handlers receive that empty list with isCache true.
		refresh();
	}


	////////////////////////////////////////////////////////////////
	//  PENDING STATS CACHE
	////////////////////////////////////////////////////////////////

	/**
	 * Add a Pending stat data to the Pending Stat Queue.
	 */
	private void addPendingStat(AppsPlusSendStatData newStatData) {

		AppsPlusLogger.d("AppsPlusManager - add new pending stat");

		// Read-modify-write of the whole stored array: each add rewrites every pending stat.
		ArrayList<AppsPlusSendStatData> triggStatDataArray = getPendingStat();

		triggStatDataArray.add(newStatData);

		updateCacheInPreferences(triggStatDataArray);

	}

	/**
	 * Serialises the given list back under APPS_PLUS_PENDING_DATA, replacing what was stored. A
	 * stat whose toJSON throws is logged and left out, so it drops out of the queue.
	 */
	private void updateCacheInPreferences(ArrayList<AppsPlusSendStatData> triggStatDataArray) {

		AppsPlusLogger.d("AppsPlusManager - updating cached pending stats in preferences");

		JSONArray jsondata = new JSONArray();

		for (AppsPlusSendStatData lootedData : triggStatDataArray) {
			try {
				jsondata.put(lootedData.toJSON());
				AppsPlusLogger.d("AppsPlusManager - updating cached pending stats in preferences - stat added - stat: " + lootedData.toString());

			} catch (JSONException e) {
				AppsPlusLogger.d("AppsPlusManager - updating cached pending stats in preferences - stat not added - stat: " + lootedData.toString());
			}
		}

		appsPlusPrefs.edit().putString(AppsPlusConstants.APPS_PLUS_PENDING_DATA, jsondata.toString()).apply();
		AppsPlusLogger.d("AppsPlusManager - updating cached pending stats in preferences - finished - stats: " + jsondata.toString());

	}

	/**
	 * Rebuilds the queue from preferences on every call and skips single entries that fail to
	 * parse. A missing key or a wholly malformed string yields an empty list.
	 */
	private ArrayList<AppsPlusSendStatData> getPendingStat() {

		ArrayList<AppsPlusSendStatData> pending_array = new ArrayList<AppsPlusSendStatData>();

		if (appsPlusPrefs.contains(AppsPlusConstants.APPS_PLUS_PENDING_DATA)) {
			try {
				String data = appsPlusPrefs.getString(AppsPlusConstants.APPS_PLUS_PENDING_DATA, null);
				if (data != null) {
					JSONArray jsondata = new JSONArray(data);

					int length = jsondata.length();
					AppsPlusSendStatData loadingData;
					for (int i = 0; i < length; i++) {

						try {

							loadingData = new AppsPlusSendStatData((JSONObject) jsondata.get(i));
							pending_array.add(loadingData);
							AppsPlusLogger.d("AppsPlusManager - getting cached pending stats from preferences - stat retrieved - stat: " + loadingData.toString());

						} catch (JSONException e1) {

							AppsPlusLogger.e("AppsPlusManager - getting cached pending stats from preferences - cached stat data malformed - error: " + e1);
						}
					}

				}

			} catch (JSONException e) {
				AppsPlusLogger.e("AppsPlusManager - getting cached pending stats from preferences - cached stats data malformed - error: " + e);
			}
		}

		return pending_array;
	}

	private AppsPlusSendStatData getNextPendingStat() {

		ArrayList<AppsPlusSendStatData> pending_array = getPendingStat();

		if (pending_array == null || pending_array.size() <= 0) {
			AppsPlusLogger.d("AppsPlusManager - getting next pending stat - no more pending stats");
			return null;
		} else {
			AppsPlusLogger.d("AppsPlusManager - getting next pending stat - stat: " + pending_array.get(0).toString());

			// Returns the head without removing it; removal happens only after the server replies.
			return pending_array.get(0);
		}
	}

	private void removePendingStat(AppsPlusSendStatData statData) {

		// A null argument is ignored and leaves the stored queue unchanged.
		if (statData != null) {

			AppsPlusLogger.d("AppsPlusManager - removing stat from cached pending stats - stat: " + statData.toString());

			ArrayList<AppsPlusSendStatData> triggStatDataArray = getPendingStat();

			triggStatDataArray.remove(statData);

			updateCacheInPreferences(triggStatDataArray);
		}
	}

}

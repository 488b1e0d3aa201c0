/*
 * Package-private strings and numbers shared by the manager classes. They cover the two service
 * base URLs and the path fragments that the manager appends query strings to, JSON node and
 * attribute names, the icon size in dp, and the SharedPreferences file and keys that store the app
 * list, the pending stat queue and the device id.
 */
package com.orange.essentials.appsplus.manager;

class AppsPlusConstants {

	//API InputInformations //
	static final String SERVICE_PRODUCTION_BASE_URL =
			"https://catalog.example/";
	static final String SERVICE_STAGING_BASE_URL =
			"https://stage.catalog.example/";
	/**
	 * Ends in '?' so that the manager can append the apikey and other query parameters directly
	 * with String.format.
	 */
	static final String SERVICE_GET_API = "api.php/get?";
	static final String SERVICE_STAT_API = "api.php/stats?";

	//API OutPut Informations //
	static final String AP_WS_NODE_CHILDREN = "children";
	static final String AP_WS_NODE_ITEMS = "items";

	static final String AP_WS_ATTR_SECTION_DESCRIPTION = "description",
			AP_WS_ATTR_SECTION_TYPE = "type";
	static final String AP_WS_ATTR_APP_DESCRIPTION = "description",
			AP_WS_ATTR_APP_MID = "mid",
			AP_WS_ATTR_APP_TITLE = "title",
			AP_WS_ATTR_APP_LINK = "link",
			AP_WS_ATTR_APP_ICON_URL = "iconUrl",
			AP_WS_ATTR_APP_PUBLISHED = "published";

	/* Error Report */
	static final String AP_WS_ATTR_ERR_MESSAGE = "message",
			AP_WS_ATTR_ERR_CODE = "code";

	/* Network Informations */
	static final String PROTOCOL_CHARSET = "utf-8";

	/* View informations */
	static final float ICON_SIZE = 60;

	/* Preferences */
	static final String APPSPLUS_DATA_PREFS = "appsplus_data_prefs";
	static final String APPS_PLUS_DATA = "appsplus:data";
	static final String APPS_PLUS_PENDING_DATA = "appsplus:pendingstatdata";
	static final String APPS_PLUS_GUID = "appsplus:guid";


}

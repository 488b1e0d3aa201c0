package com.draladex.backend.cache;

import android.content.Context;

import com.draladex.DralaDexApplication;
import com.draladex.backend.net.AndroidMultipartHttpClient;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.dranero.fiz.api.account.PartnerTypeEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.codec.IHttpClient;
import com.dranero.fiz.core.codec.impl.FizApiFactory;

import java.util.Collections;

/**
 * Makes the server requests of the application. They all go through one HTTP client, which keeps the session and sends the
 * OAuth access token stored in the preferences, to the server URL of the preferences ({@link AppPrefsHelper#getServerUrl()}).
 */
public class ApiClientRequestFactory {

	private static final String HEADER_SERVER_ID = "serverId";

	private static ApiClientRequestFactory sInstance;

	private final Context mContext;
	private final AndroidMultipartHttpClient mClient;
	/** The token the client sends; read again from the preferences after {@link #resetOauthToken()}. */
	private String mOAuthAccessToken;
	private boolean mOAuthAccessTokenRead;

	private ApiClientRequestFactory(Context context) {
		mContext = context;
		mClient = new AndroidMultipartHttpClient(context, PartnerTypeEnum.Family);
	}

	public static synchronized ApiClientRequestFactory get() {
		if (sInstance == null) {
			sInstance = new ApiClientRequestFactory(DralaDexApplication.getApplication());
		}
		return sInstance;
	}

	/**
	 * A request in the current family's scope.
	 */
	public static IApiClientRequest newRequest() {
		return newRequest(MultiFamilyManager.get().getFamilyScope());
	}

	/**
	 * A request in the given family's scope; none for null.
	 */
	public static IApiClientRequest newRequest(String familyScope) {
		ApiClientRequestFactory factory = get();
		IApiClientRequest request = FizApiFactory.getApiRequestCodec().newRequest(factory.prepareClient());
		if (familyScope != null && !MultiFamilyManager.NO_FAMILY_SCOPE.equals(familyScope)) {
			request.setScope(MetaId.parse(familyScope, true));
		}
		return request;
	}

	private synchronized IHttpClient prepareClient() {
		String serverUrl = AppPrefsHelper.get(mContext).getServerUrl();
		mClient.setServerUrl(serverUrl, serverUrl);
		mClient.setOAuthAccessToken(getOAuthAccessToken());
		return mClient;
	}

	public IHttpClient getClient() {
		return mClient;
	}

	public String getSessionId() {
		return mClient.getSessionId();
	}

	public synchronized String getOAuthAccessToken() {
		if (!mOAuthAccessTokenRead) {
			mOAuthAccessToken = AppPrefsHelper.get(mContext).getOauthAccessToken();
			mOAuthAccessTokenRead = true;
		}
		return mOAuthAccessToken;
	}

	/**
	 * Forgets the token and the session: the next request sends the token then stored in the preferences.
	 */
	public synchronized void resetOauthToken() {
		mOAuthAccessToken = null;
		mOAuthAccessTokenRead = false;
		mClient.setOAuthAccessToken(null);
		mClient.resetSession();
	}

	/**
	 * Points the next requests at the given server of the backend.
	 */
	public synchronized void forceServerId(String serverId) {
		mClient.setAdditionalHeaders(Collections.singletonMap(HEADER_SERVER_ID, serverId));
	}
}

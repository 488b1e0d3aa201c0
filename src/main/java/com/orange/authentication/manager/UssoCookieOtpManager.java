/*
 * Runs a two-step one-time-password sign-in against the otp service. The first call, made without
 * an OTP, posts msisdn, service, timestamp and signature, and a status of 1 moves the state to
 * WAIT_FOR_OTP. setOtp then stores the code and restarts the flow. The second call posts to the
 * Verify path with the code added, fills the current OLUssoCookieIdentity from the JSON reply and
 * adds a new wassup cookie. Any status other than 1 becomes a typed exception chosen from the
 * error string.
 */
package com.orange.authentication.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.orange.authentication.tools.ByteTools;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

final class UssoCookieOtpManager extends UssoCookieManager {

	UssoCookieOtpManager(Context context, OLUssoCookieWithOtpParameters parameters) {
		super(context, parameters);
	}

	@SuppressLint("DefaultLocale")
	@Override
	protected void asyncAuthentication() throws Throwable {
		final String msisdn = getParameters().get("PARAMETER_MSISDN", "");
		// A null code marks the first step; a present code selects the Verify path and is added to
		// both the form and the signature.
		final String code = getParameters().get("PARAMETER_OTP", null);
		final String serviceId = getParameters().get("SERVICE_ID", "");
		final String sharedKey = getParameters().get("PARAMETER_SHARED_KEY", "");

		// Sign parameters
		// @formatter:off
		final StringBuilder signatureInput = new StringBuilder()
		        .append(sharedKey).append('-')
		        .append(serviceId).append('-')
		        .append(msisdn).append('-');
		// @formatter:on

		// Match the server URI to call
		final Uri.Builder otpUri;
		// A non-empty URI parameter replaces the platform otp address; the otp.cgi path is
		// appended in both cases.
		final String httpParamUri = getParameters().get("URI", "");
		if (TextUtils.isEmpty(httpParamUri)) {
			otpUri = Uri.parse(UssoPlatform.getOtpUri()).buildUpon();
		} else {
			otpUri = Uri.parse(httpParamUri).buildUpon();
		}
		otpUri.appendEncodedPath("otp/bin/otp.cgi/");

		if (code != null) {
			otpUri.appendEncodedPath("Verify/");
		}

		// Get all parameters values
		final List<NameValuePair> urlParameters = new ArrayList<NameValuePair>(5);
		urlParameters.add(new BasicNameValuePair("msisdn", msisdn));
		urlParameters.add(new BasicNameValuePair("service", serviceId));
		if (code != null) {
			urlParameters.add(new BasicNameValuePair("code", code));
			signatureInput.append(code).append('-');
		}
		// The signature input ends with this timestamp, giving
		// sharedKey-serviceId-msisdn-[code-]timestamp. For example, key k, service s, msisdn m, no
		// code and time 1000 give k-s-m-1000.
		final String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
		signatureInput.append(timestamp);
		urlParameters.add(new BasicNameValuePair("t", timestamp));

		// MD5 of the platform-default bytes of that string, as lowercase hex, is sent as the
		// signature field.
		final String signatureHash =
		        ByteTools.toHex(MessageDigest.getInstance("MD5").digest(
		                signatureInput.toString().getBytes())).toLowerCase();

		urlParameters.add(new BasicNameValuePair("signature", signatureHash));

		HttpEntity entity = null;
		// If the thread was interrupted, the request is skipped, entity stays null and the next
		// check throws OLStateChangedException.
		if (!Thread.currentThread().isInterrupted()) {
			// Call the service with POST on the EUI
			final HttpPost request = new HttpPost(otpUri.build().toString());
			request.setEntity(new UrlEncodedFormEntity(urlParameters));

			final HttpResponse response = getAbstractHttpClient().execute(request);

			final int httpStatus = response.getStatusLine().getStatusCode();
			// Any non-200 reply stops here with OLUssoCookieHttpException; the body is only read
			// after a 200.
			if (httpStatus != HttpStatus.SC_OK) {
				throw new OLUssoCookieHttpException(response);
			}
			entity = response.getEntity();
		}
		if (entity == null) {
			throw new OLStateChangedException("Invalid OTP response");
		}

		final JSONObject json = new JSONObject(EntityUtils.toString(entity));
		final int status = json.getInt("status");
		final String errorMessage = json.optString("error", "");
		if (status == 1) {
			if (code == null) {
				setState(OLAuthenticationState.WAIT_FOR_OTP, null);
			} else {
				// Parse all the info recovered with otpEUI for identity
				final OLUssoCookieIdentity identity =
				        (OLUssoCookieIdentity) getCurrentIdentity();
				identity.setFirstName(getJsonStringIfAvailable(json, "ufn"));
				identity.setLastName(getJsonStringIfAvailable(json, "uln"));
				final String identityType = getJsonStringIfAvailable(json, "uit");
				// uit and ucs hold numeric strings; an empty or UNAVAILABLE value leaves the field
				// untouched instead of being parsed.
				if (!TextUtils.isEmpty(identityType)) {
					identity.setUserIdentityType(Integer.parseInt(identityType));
				}
				// uid and spr are read directly, so the reply must contain them, and a uid of
				// UNAVAILABLE is kept as is.
				identity.setUserId(json.getString("uid"));
				identity.setUserHierarchicalLevel(getJsonStringIfAvailable(json, "uip"));
				// The given login is the msisdn the caller supplied, while setMsisdn below takes
				// the msisdn the server returned.
				identity.setUserGivenLogin(msisdn);
				identity.setEmail(getJsonStringIfAvailable(json, "ulo"));
				identity.setMsisdn(getJsonStringIfAvailable(json, "msisdn"));
				identity.setDisplayName(getJsonStringIfAvailable(json, "dsn"));
				identity.setMco(getJsonStringIfAvailable(json, "mco"));
				identity.setUserLanguage(getJsonStringIfAvailable(json, "lang"));
				identity.setProductsSubscribtion(json.getInt("spr"));
				identity.setCommercialSegment(getJsonStringIfAvailable(json, "usc"));
				identity.setUidpm(getJsonStringIfAvailable(json, "uidpm"));
				final String convergenceStatus = getJsonStringIfAvailable(json, "ucs");
				if (!TextUtils.isEmpty(convergenceStatus)) {
					identity.setConvergenceStatus(OLUssoConvergenceStatusState
					        .valueOf(Integer.parseInt(convergenceStatus)));
				}
				identity.setOrigin(OLIdentityOrigin.OTP);

				// Get the new wassup cookie value and its optional expiry date from the otp response
				final String[] cookiesStrings =
				        json.optString("cooses", "").split(
				                ";");
				Date cookieExpireDate = null;
				// cooses is split on ';'. A value like v;expires=D yields cookie value v and an
				// expiry parsed from D, while a single part leaves the expiry null.
				if (cookiesStrings.length == 2) {
					final String[] cookieExpire = cookiesStrings[1].split("=");
					cookieExpireDate = DateUtils.parseDate(cookieExpire[1]);
				}

				manageTags(identity);
				manageMerge(identity);

				addCookie(getNewWassupCookie(cookiesStrings[0], cookieExpireDate,
				        getUriDomain(otpUri.build())));
			}

			super.asyncAuthentication();
		} else {
			// A missing or unknown msisdn, a blacklisted msisdn, an expired code, and a missing or
			// invalid code each map to their own exception. Anything else, including an empty
			// error, becomes OLStateChangedException with that text.
			if (errorMessage.equals("ERR_MISSING_MSISDN")
			        || errorMessage.equals("ERR_UNKNOWN_MSISDN")) {
				throw new OLUssoCookieOtpInvalidMsisdnException();
			} else if (errorMessage.equals("ERR_BLACKLISTED")) {
				throw new OLUssoCookieOtpBlackListedMsisdnException();
			} else if (errorMessage.equals("ERR_CODE_EXPIRED")) {
				throw new OLUssoCookieOtpExpiredCodeException();
			} else if (errorMessage.equals("ERR_MISSING_CODE")
			        || errorMessage.equals("ERR_INVALID_CODE")) {
				throw new OLUssoCookieOtpInvalidCodeException();
			} else {
				throw new OLStateChangedException(errorMessage);
			}
		}
	}

	/**
	 * Reads a string value from the otp response.
	 * 
	 * @param json
	 *        json from otp.eui
	 * @param key
	 *        key of the value to read
	 * @return The value, or an empty string if the response marks it as "UNAVAILABLE".
	 */
	private String getJsonStringIfAvailable(JSONObject json, String key) throws JSONException {
		// getString throws JSONException when the key is absent, so every field read through this
		// helper must be present in the reply.
		String value = json.getString(key);
		if (TextUtils.equals(value, "UNAVAILABLE")) {
			value = "";
		}
		return value;
	}

	@Override
	public boolean setOtp(String otp) {
		// The OTP is accepted only while waiting for it; in any other state nothing is stored,
		// nothing restarts and false is returned.
		final boolean otpAccepted = (getState() == OLAuthenticationState.WAIT_FOR_OTP);
		if (otpAccepted) {
			((OLUssoCookieWithOtpParameters) getParameters()).setOtp(otp);
			startAsyncAuthentication();
		}
		return otpAccepted;
	}

}

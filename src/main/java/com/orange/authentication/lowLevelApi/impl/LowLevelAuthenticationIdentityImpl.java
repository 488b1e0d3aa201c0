/*
 * Holds one signed-in identity as plain mutable state: the account's server fields, its sign-in
 * cookie, certificate and fingerprint key, plus a map of raw server values by key. Most members
 * are getters and setters over private fields. The few derived ones turn intType into a kind name
 * through TYPE_NAMES, compare origin with ORIGIN_MOBILE_IMPLICIT, and parse the slot number from
 * text. Only ussoUri is fixed at construction; every other field starts at its Java default (null,
 * 0 or false) until set.
 */
package com.orange.authentication.lowLevelApi.impl;

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity;

import java.util.HashMap;
import java.util.Map;

/**
 * An identity as the low-level sign-in knows it: the account's fields the server sent, its sign-in
 * cookie, the single sign-on certificate and fingerprint key, and when its sign-in started.
 */
public class LowLevelAuthenticationIdentityImpl implements LowLevelAuthenticationIdentity {
    /** The account kinds (intType) and their names, as filter rules name them. */
    static final int TYPE_MOBILE = 1;
    static final int TYPE_INTERNET = 2;
    static final int TYPE_MERGED = 3;
    static final int TYPE_NSRU = 4;
    /**
     * Indexed by intType, so its order must match the TYPE_ constants: index 0 is the fallback
     * name for any value outside 1 to 4.
     */
    private static final String[] TYPE_NAMES = {"unknown", "mobile", "internet", "merged", "nsru"};
    /**
     * The origin value that isMobileImplicitAuthenticationOrigin tests for.
     */
    static final String ORIGIN_MOBILE_IMPLICIT = "mobile_implicit";

    private final String ussoUri;
    private String callerTag;
    private String commercialSegment;
    private String cookieDomain;
    private String cookieExpiryDate;
    private String cookieName;
    private String cookiePath;
    private String cookieValue;
    private String displayName;
    private String email;
    private String fingerPrint;
    private String hierarchicalLevel;
    /**
     * Zero until set, which getFilterType reports as unknown.
     */
    private int intType;
    private String msisdn;
    private String origin;
    private String publicCertificate;
    private String userGivenLogin;
    private String userId;
    private boolean cookieSecure;
    private boolean lastAuthenticated;
    /**
     * Null when the server gave no slot; setMss shows how text becomes this value.
     */
    private Integer mss;
    /**
     * Wall-clock milliseconds of the last setStartTimer call, or 0 if it was never called.
     */
    private long startTimer;
    /**
     * Keyed by the server's field names; getRawWassupFields hands out this same map, so changes
     * made through it are seen here.
     */
    private final Map<String, String> rawWassupFields = new HashMap<>();

    /** An identity signed in through the sign-in server at [ussoUri]. */
    public LowLevelAuthenticationIdentityImpl(String ussoUri) {
        this.ussoUri = ussoUri;
    }

    public String getUssoUri() {
        return ussoUri;
    }

    public String getCallerTag() {
        return callerTag;
    }

    public void setCallerTag(String callerTag) {
        this.callerTag = callerTag;
    }

    public String getCommercialSegment() {
        return commercialSegment;
    }

    public void setCommercialSegment(String commercialSegment) {
        this.commercialSegment = commercialSegment;
    }

    @Override
    public String getCookieDomain() {
        return cookieDomain;
    }

    public void setCookieDomain(String cookieDomain) {
        this.cookieDomain = cookieDomain;
    }

    @Override
    public String getCookieExpiryDate() {
        return cookieExpiryDate;
    }

    public void setCookieExpiryDate(String cookieExpiryDate) {
        this.cookieExpiryDate = cookieExpiryDate;
    }

    @Override
    public String getCookieName() {
        return cookieName;
    }

    public void setCookieName(String cookieName) {
        this.cookieName = cookieName;
    }

    @Override
    public String getCookiePath() {
        return cookiePath;
    }

    public void setCookiePath(String cookiePath) {
        this.cookiePath = cookiePath;
    }

    @Override
    public String getCookieValue() {
        return cookieValue;
    }

    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFingerPrint() {
        return fingerPrint;
    }

    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    public String getHierarchicalLevel() {
        return hierarchicalLevel;
    }

    public void setHierarchicalLevel(String hierarchicalLevel) {
        this.hierarchicalLevel = hierarchicalLevel;
    }

    public int getIntType() {
        return intType;
    }

    public void setIntType(int intType) {
        this.intType = intType;
    }

    @Override
    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getPublicCertificate() {
        return publicCertificate;
    }

    public void setPublicCertificate(String publicCertificate) {
        this.publicCertificate = publicCertificate;
    }

    @Override
    public String getUserGivenLogin() {
        return userGivenLogin;
    }

    public void setUserGivenLogin(String userGivenLogin) {
        this.userGivenLogin = userGivenLogin;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isCookieSecure() {
        return cookieSecure;
    }

    public void setCookieSecure(boolean cookieSecure) {
        this.cookieSecure = cookieSecure;
    }

    public void setLastAuthenticated(boolean lastAuthenticated) {
        this.lastAuthenticated = lastAuthenticated;
    }

    /** The number of the account's single sign-on slot, or null. */
    public Integer getMss() {
        return mss;
    }

    public void setMss(String mss) {
        // Null and empty text both clear the slot. Otherwise the text is parsed as a decimal int,
        // so "2" gives 2, while non-numeric text such as "x" makes Integer.valueOf throw
        // NumberFormatException before the assignment, leaving the old value in place.
        this.mss = mss == null || mss.isEmpty() ? null : Integer.valueOf(mss);
    }

    public boolean isMobileType() {
        // Only the exact TYPE_MOBILE value counts, so a merged account (3) is not mobile here.
        return intType == TYPE_MOBILE;
    }

    /** The name of the account's kind (mobile, internet, merged, nsru or unknown). */
    public String getFilterType() {
        // Bounds-checks before indexing: intType 3 gives "merged", while 0, -1 or 5 all give
        // "unknown" instead of an index error.
        return intType > 0 && intType < TYPE_NAMES.length ? TYPE_NAMES[intType] : TYPE_NAMES[0];
    }

    @Override
    public boolean isMobileImplicitAuthenticationOrigin() {
        // The constant is the receiver, so a null origin yields false rather than throwing.
        return ORIGIN_MOBILE_IMPLICIT.equals(origin);
    }

    /** Marks now as the start of this identity's sign-in. */
    public void setStartTimer() {
        startTimer = System.currentTimeMillis();
    }

    public long getStartTimer() {
        return startTimer;
    }

    public Map<String, String> getRawWassupFields() {
        return rawWassupFields;
    }

    public String getRawWassupValue(String key) {
        // Null both when the key was never set and when it was set to null.
        return rawWassupFields.get(key);
    }

    public void setRawWassupValue(String key, String value) {
        // A second call with the same key replaces the earlier value.
        rawWassupFields.put(key, value);
    }
}

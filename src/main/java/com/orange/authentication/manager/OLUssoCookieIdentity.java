package com.orange.authentication.manager;

import android.text.TextUtils;

import com.orange.authentication.tools.ByteTools;
import com.orange.authentication.tools.Parameters;

import java.util.Date;
import java.util.Iterator;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * 
 * An Identity represents a user an its login information (password, cookie..).<br>
 * 
 * Identity are returned by the manager after a successful login use. The type of
 * the Identity type depends on the {@link Manager} implementation.<br>
 * 
 */
public class OLUssoCookieIdentity extends OLAuthenticationIdentity {

    /**
     * Type codes used as bit flags: MERGED (3) is INTERNET (1) | MOBILE (2), and NSRU (0) has no
     * bits set. Any other value reads back as UNKNOWN_USER_TYPE.
     */
    private static final int TYPE_NSRU = 0;
    private static final int TYPE_INTERNET = 1;
    private static final int TYPE_MOBILE = 2;
    private static final int TYPE_MERGED = 3;

    private String mDisplayName;
    private String mFirstName;
    private String mLastName;
    private String mEmail;
    private String mMsisdn;

    private String mUserId;
    private int mUserIdentityType;

    private String mUserHierarchicalLevel;
    private String mMco;
    private String mLang;
    private String mUidpm;
    private OLUssoConvergenceStatusState mUserConvergenceStatus;
    private int mProductsSubscribtion;
    private String mUserCommercialSegment;

    private String mCookieName;
    private String mCookieValue;
    private String mCookieDomain;
    private String mCookiePath;
    private boolean mCookieSecure;
    private Date mCookieExpiryDate;

    private OLIdentityOrigin mOrigin;
    private String mUserGivenLogin;

    private String mTag;
    private Parameters mExtraFields;
    private String mWrt;
    private String mAol;
    private String mWct;

    /**
     * Two identities match when their user ids are equal and their types are equal, either one
     * is MERGED, or the types share a bit. For example, MERGED 3 & INTERNET 1 = 1, so they match.
     * NSRU is 0, so it shares no bit with any type.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof OLUssoCookieIdentity) {
            OLUssoCookieIdentity otherIdentity = (OLUssoCookieIdentity) o;

            if (mUserId.equals(otherIdentity.mUserId)) {
                if (mUserIdentityType == otherIdentity.mUserIdentityType
                        || otherIdentity.mUserIdentityType == TYPE_MERGED
                        || mUserIdentityType == TYPE_MERGED
                        || (mUserIdentityType & otherIdentity.mUserIdentityType) != 0) {
                    // mUserId and identity type match
                    result = true;
                }
            }
        }
        return result;
    }

    public String getCookieName() {
        return mCookieName;
    }

    /**
     * Only the user id is hashed, so identities that equals() accepts as matching (same id,
     * different but compatible types) get the same hash.
     */
    @Override
    public int hashCode() {
        return mUserId.hashCode();
    }

    /**
     * @return USSO user identifier.<br>
     *         Ex : 133553403000
     */
    public String getUserId() {
        return mUserId;
    }

    void setUserId(String userId) {
        mUserId = userId;
    }

    /**
     * @return display name.
     */
    public String getDisplayName() {
        return mDisplayName;
    }

    void setDisplayName(String name) {
        mDisplayName = name;
    }

    /**
     * @return first name.
     */
    public String getFirstName() {
        return mFirstName;
    }

    void setFirstName(String name) {
        mFirstName = name;
    }

    /**
     * @return last name.
     */
    public String getLastName() {
        return mLastName;
    }

    void setLastName(String name) {
        mLastName = name;
    }

    /**
     * @return email.
     */
    public String getEmail() {
        return mEmail;
    }

    void setEmail(String email) {
        mEmail = email;
    }

    /**
     * @return msisdn (phone number).
     */
    public String getMsisdn() {
        return mMsisdn;
    }

    void setMsisdn(String msisdn) {
        mMsisdn = msisdn;
    }

    /**
     * Returns the identity type of this {@link Identity}
     * 
     * @return the identity type of this {@link Identity}
     */
    public OLUssoIdentityType getUserIdentityType() {
        OLUssoIdentityType result;
        switch (mUserIdentityType) {
            case TYPE_NSRU:
                result = OLUssoIdentityType.NSRU;
                break;
            case TYPE_INTERNET:
                result = OLUssoIdentityType.INTERNET;
                break;
            case TYPE_MOBILE:
                result = OLUssoIdentityType.MOBILE;
                break;
            case TYPE_MERGED:
                result = OLUssoIdentityType.MERGED;
                break;
            default:
                result = OLUssoIdentityType.UNKNOWN_USER_TYPE;
                break;
        }
        return result;
    }

    /**
     * Returns true if this {@link Identity} type is NSRU
     * 
     * @return true if this {@link Identity} type is NSRU
     */
    public boolean isNSRU() {
        return mUserIdentityType == TYPE_NSRU;
    }

    /**
     * Returns true if this {@link Identity} type is Mobile
     * 
     * @return true if this {@link Identity} type is Mobile
     */
    public boolean isMobile() {
        return mUserIdentityType == TYPE_MOBILE;
    }

    /**
     * Returns true if this {@link Identity} type is Internet
     * 
     * @return true if this {@link Identity} type is Internet
     */
    public boolean isInternet() {
        return mUserIdentityType == TYPE_INTERNET;
    }

    /**
     * Returns true if this {@link Identity} type is Merged
     * 
     * @return true if this {@link Identity} type is Merged
     */
    public boolean isMerged() {
        return mUserIdentityType == TYPE_MERGED;
    }

    /**
     * An identity needs a cookie name, a non-empty user id and a type code from 0 to 3. Without a
     * cookie it never counts as initialized.
     */
    @Override
    boolean isInitialized() {
        return mCookieName != null && !TextUtils.isEmpty(mUserId) && getUserIdentityType() != OLUssoIdentityType.UNKNOWN_USER_TYPE;
    }

    /**
     * @return USSO cookie associated with this user .<br>
     *         Ex : USSOCookie<br>
     *         <br>
     *         Cookie can be <code>null</code> if an HTTP redirection was needed to have this Identity (Login/Password Manager for
     *         example)
     */
    public Cookie getCookie() {
        // A new cookie is built from the stored fields on each call, so changing the returned
        // object does not alter this identity.
        BasicClientCookie c = null;
        if (mCookieName != null) {
            c = new BasicClientCookie(mCookieName, mCookieValue);
            c.setDomain(mCookieDomain);
            c.setPath(mCookiePath);
            c.setSecure(mCookieSecure);
            c.setExpiryDate(mCookieExpiryDate);
        }
        return c;
    }

    /**
     * A null cookie clears only the name. The other cookie fields stay, but getCookie and
     * isInitialized treat a null name as "no cookie".
     */
    void setCookie(Cookie cookie) {
        if (cookie == null) {
            mCookieName = null;
        } else {
            mCookieName = cookie.getName();
            mCookieValue = cookie.getValue();
            mCookieDomain = cookie.getDomain();
            mCookiePath = cookie.getPath();
            mCookieSecure = cookie.isSecure();
            mCookieExpiryDate = cookie.getExpiryDate();
            // Validity is marked only after all cookie fields, including the expiry date, have
            // been copied.
            setValid();
        }
    }

    /**
     * A cookie with no expiry date counts as valid. Otherwise it is valid only while its expiry is
     * strictly later than now.
     */
    @Override
    protected boolean getValidity() {
        return mCookieExpiryDate == null || mCookieExpiryDate.after(new Date());
    }

    /**
     * The value is not checked. An out-of-range code reads back as UNKNOWN_USER_TYPE and makes
     * isInitialized false.
     */
    void setUserIdentityType(int userIdentityType) {
        mUserIdentityType = userIdentityType;
    }

    /**
     * A null type throws NullPointerException from the switch.
     */
    void setUserIdentityType(OLUssoIdentityType userIdentityType) {
        switch (userIdentityType) {
            case INTERNET:
                mUserIdentityType = TYPE_INTERNET;
                break;

            case MOBILE:
                mUserIdentityType = TYPE_MOBILE;
                break;

            case MERGED:
                mUserIdentityType = TYPE_MERGED;
                break;

            case NSRU:
                mUserIdentityType = TYPE_NSRU;
                break;

            default:
                // -1 is outside 0..3, so getUserIdentityType maps it back to UNKNOWN_USER_TYPE.
                mUserIdentityType = -1;
        }
    }

    /**
     * @return user hierarchical level.<br> Basically, it is the department number. .<br> Ex : 39
     */
    public String getUserHierarchicalLevel() {
        return mUserHierarchicalLevel;
    }

    void setUserHierarchicalLevel(String userHierarchicalLevel) {
        mUserHierarchicalLevel = userHierarchicalLevel;
    }

    /**
     * @return MCO in {@link String} format : something like FR|ORA|France|1 .<br> Ex: FR|ORA|France|1 for France OBS
     *         customer.
     */
    public String getMco() {
        return mMco;
    }

    void setMco(String mco) {
        mMco = mco;
    }

    /**
     * @return Area/Language. Ex : 12 (French)
     */
    public String getUserLanguage() {
        return mLang;
    }

    void setUserLanguage(String language) {
        mLang = language;
    }

    void setUidpm(String uidpm) {
        mUidpm = uidpm;
    }

    OLUssoConvergenceStatusState getConvergenceStatus() {
        return mUserConvergenceStatus;
    }

    /**
     * The name must match an OLUssoConvergenceStatusState constant exactly. Otherwise valueOf
     * throws IllegalArgumentException, and a null name throws NullPointerException.
     */
    void setConvergenceStatus(String userConvergenceStatus) {
        setConvergenceStatus(OLUssoConvergenceStatusState.valueOf(userConvergenceStatus));
    }

    void setConvergenceStatus(OLUssoConvergenceStatusState userConvergenceStatus) {
        mUserConvergenceStatus = userConvergenceStatus;
    }

    /**
     * @return products subscription. <br> A list of identifiers associated to the products held by the user. EX: 500 (Livebox)
     */
    public int getProductsSubscription() {
        return mProductsSubscribtion;
    }

    /**
     * The text must be a decimal integer, for example "500" gives 500. Null or non-numeric text
     * throws NumberFormatException.
     */
    void setProductsSubscription(String products) {
        setProductsSubscribtion(Integer.parseInt(products));
    }

    void setProductsSubscribtion(int products) {
        mProductsSubscribtion = products;
    }

    /**
     * A unique reference number used to classify customers in commercial segments or sub-segments. <br> oPro Orange Pro residential
     * eCo e-marketeer / casual user oRE Old Resident oRP Pro Mobile
     *
     * @return commercial segment of this identified user
     */
    public String getCommercialSegment() {
        return mUserCommercialSegment;
    }

    void setCommercialSegment(String userCommercialSegment) {
        mUserCommercialSegment = userCommercialSegment;
    }

    String getUidpm() {
        return mUidpm;
    }

    public OLIdentityOrigin getOrigin() {
        return mOrigin;
    }

    void setOrigin(OLIdentityOrigin origin) {
        mOrigin = origin;
    }

    void setUserGivenLogin(String login) {
        mUserGivenLogin = login;
    }

    /**
     * @return The msisdn (mobile) or uid or email (internet) used during the login process.<br> "-----PV-----" when an Internet
     * user
     * enters his password.
     */
    public String getUserGivenLogin() {
        return mUserGivenLogin;
    }

    /**
     * The public setter always pushes the change to the authentication manager.
     */
    public void setTag(String tag) {
        setTag(tag, true);
    }

    /**
     * With notify false, only the field changes and the manager is not told about it.
     */
    void setTag(String tag, boolean notify) {
        mTag = tag;
        if (notify) {
            OLAuthenticationManager.getInstance().updateIdentity(this);
        }
    }

    /**
     * @return custom tag.
     */
    public String getTag() {
        return mTag;
    }

    /**
     * @return the encoded Wassup cookie value (ODC_other entry).
     */
    public String getWassupCookie() {
        // Returns the raw cookie value, with no decoding applied.
        return mCookieValue;
    }

    /**
     * @return the decoded Wassup cookie value (ODC_other entry).
     */
    public String getDecodedWassupCookie() {
        // Returns null when no cookie value is stored. The bytes are turned into text with the
        // default charset.
        String result = null;
        if (mCookieValue != null) {
            byte[] decoded = ByteTools.toBytes(mCookieValue);
            result = new String(decoded);
        }
        return result;
    }

    /**
     * The map is created on the first added field, so getExtraWassupFields returns null until
     * then.
     */
    public void addExtraWassupField(String key, String value) {
        if (mExtraFields == null) {
            mExtraFields = new Parameters();
        }
        mExtraFields.put(key, value);
    }

    /**
     * Returns null when no extra field has been added yet.
     */
    public String getExtraWassupValue(String key) {
        String result = null;
        if (mExtraFields != null) {
            result = (String) mExtraFields.get(key);
        }
        return result;
    }

    public Parameters getExtraWassupFields() {
        return mExtraFields;
    }

    public void setWrt(String wrt) {
        mWrt = wrt;
    }

    /**
     * @return WRT Ussoheader : wSc.PLE_WRT US: AC_UUID.ORG_LIG
     */
    public String getWrt() {
        return mWrt;
    }

    public void setAol(String aol) {
        mAol = aol;
    }

    /**
     * @return AOL Ussoheader : wSc.PLE_AOL US: AC_UUID.ACTEL_LOGIN
     */
    public String getAol() {
        return mAol;
    }

    public void setWct(String wct) {
        mWct = wct;
    }

    /**
     * @return WCT Ussoheader : wSc.PLE_WCT US: USERACCOUNT.CHANNEL_TYPE AC_UUID.ASSOCIATED_DEVICE
     */
    public String getWct() {
        return mWct;
    }

    /**
     * The cookie value is not written out. Extra fields are printed as "key:value " pairs, or as
     * "null" when there are none.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("OLUssoCookieIdentity [mDisplayName=");
        builder.append(mDisplayName);
        builder.append(", mFirstName=");
        builder.append(mFirstName);
        builder.append(", mLastName=");
        builder.append(mLastName);
        builder.append(", mEmail=");
        builder.append(mEmail);
        builder.append(", mMsisdn=");
        builder.append(mMsisdn);
        builder.append(", mUserId=");
        builder.append(mUserId);
        builder.append(", mUserIdentityType=");
        builder.append(mUserIdentityType);
        builder.append(", mUserHierarchicalLevel=");
        builder.append(mUserHierarchicalLevel);
        builder.append(", mMco=");
        builder.append(mMco);
        builder.append(", mLang=");
        builder.append(mLang);
        builder.append(", mCookieName=");
        builder.append(mCookieName);
        builder.append(", mCookieDomain=");
        builder.append(mCookieDomain);
        builder.append(", mCookiePath=");
        builder.append(mCookiePath);
        builder.append(", mCookieSecure=");
        builder.append(mCookieSecure);
        builder.append(", mCookieExpiryDate=");
        builder.append(mCookieExpiryDate);
        builder.append(", mOrigin=");
        builder.append(mOrigin);
        builder.append(", mUserGivenLogin=");
        builder.append(mUserGivenLogin);
        builder.append(", mUserCommercialSegment=");
        builder.append(mUserCommercialSegment);
        builder.append(", mProductsSubscribtion=");
        builder.append(mProductsSubscribtion);
        builder.append(", mTag=");
        builder.append(mTag);
        builder.append(", mWrt=");
        builder.append(mWrt);
        builder.append(", mAol=");
        builder.append(mAol);
        builder.append(", mExtraFields=");
        if (mExtraFields == null || mExtraFields.keySet().size() <= 0) {
            builder.append("null");
        } else {
            Iterator<String> i = mExtraFields.keySet().iterator();
            while (i.hasNext()) {
                String n = i.next();
                builder.append(n);
                builder.append(":");
                builder.append(mExtraFields.get(n));
                builder.append(" ");
            }
        }
        builder.append("]");
        return builder.toString();
    }
}

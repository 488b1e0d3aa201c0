/*
 * Holds the settings the sign-in screens read, with their defaults, and keeps what the requests
 * need in one low-level configuration object. Service id and low-level API version are read from
 * and written to that delegate directly. Platform and filter types are kept here and copied into
 * it whenever they are set. The platform and login-type setters accept only known values, so the
 * stored value stays canonical. getLowLevelConfiguration copies service id and platform into the
 * delegate again before returning it.
 */
package com.orange.authentication.manager.highLevelApi.client.impl;

import android.content.Context;

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration;
import com.orange.authentication.manager.R;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApi;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcess;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiFilterRule;

import java.util.ArrayList;

/**
 * The two-screen sign-in's configuration: what the screens show and accept, and the low-level
 * configuration (its delegate) that the sign-in requests use.
 */
public class ClientConfiguration implements ClientAuthenticationApiConfiguration {
    /**
     * The service id the delegate starts with, until setServiceId replaces it.
     */
    private static final String DEFAULT_SERVICE_ID = "SDKAPI";
    private static final String DEFAULT_COUNTRY_HEADER = "33";
    private static final String DEFAULT_ACCOUNT_TYPE = "Orange";
    private static final String[] PLATFORMS = {ClientAuthenticationApi.PROD_FR, ClientAuthenticationApi.PROD_FREE_FR,
            ClientAuthenticationApi.PROD_COM, ClientAuthenticationApi.PREPROD_FR, ClientAuthenticationApi.PREPROD_COM,
            ClientAuthenticationApi.INTEG_FR, ClientAuthenticationApi.INTEG_COM};
    private static final String[] FORGOTTEN_URLS = {"https://lost.example/r/lostsdk_android?webViewMode=1.0",
            "https://password.example/#!/etape1?webViewMode=1.0"};

    /**
     * The one delegate for this configuration's lifetime; getDelegate and getLowLevelConfiguration
     * both return this same object.
     */
    private final LowLevelAuthenticationConfiguration lowLevel = new LowLevelAuthenticationConfiguration(DEFAULT_SERVICE_ID);
    private String platform = ClientAuthenticationApi.PROD_FR;
    /**
     * Defaults to the first of the offered reset addresses; setForgottenUrl accepts any text, not
     * only these.
     */
    private String forgottenUrl = FORGOTTEN_URLS[0];
    private String countryHeader = DEFAULT_COUNTRY_HEADER;
    private String message;
    private String title;
    private String helpMessage;
    private String imageFooter;
    private String login;
    private boolean implicitAuthentication;
    private boolean welcomeScreen;
    /**
     * The design flag and the stay-signed opt-in both start true.
     */
    private boolean orangeDesign = true;
    private boolean defaultStaySignedOptIn = true;
    /**
     * setLoginType keeps this at one of EMAIL_ONLY, PHONE_NUMBER_ONLY or EMAIL_AND_PHONE_NUMBER.
     */
    private int loginType = EMAIL_AND_PHONE_NUMBER;
    private ClientAuthenticationApiFilterRule filterRule;
    private ClientAuthenticationApiExtraProcess extraProcess;
    private final ArrayList<String> extraParameters = new ArrayList<>();

    public ClientConfiguration(Context context) {
        // Copies the default platform into the delegate, so its platform matches this object's
        // before any setter runs.
        lowLevel.setAuthenticationPlatform(platform);
    }

    /** The low-level configuration the sign-in requests use. */
    public LowLevelAuthenticationConfiguration getDelegate() {
        return lowLevel;
    }

    /** The low-level configuration, with this configuration's service and platform. */
    public LowLevelAuthenticationConfiguration getLowLevelConfiguration() {
        // Writes service id and platform into the delegate from this object's getters, so the
        // returned object matches them.
        lowLevel.setServiceId(getServiceId());
        lowLevel.setAuthenticationPlatform(getAuthenticationPlatform());
        return lowLevel;
    }

    /** The login field's hint, after the kind of login accepted. */
    public String getHintText(Context context) {
        // Email-only is checked first; any login type other than the two single kinds falls
        // through to the combined hint.
        if (hasEmailLoginOnly()) return context.getString(R.string.authenticate_ui_email_only);
        if (hasPhoneNumberLoginOnly()) return context.getString(R.string.authenticate_ui_phone_only);
        return context.getString(R.string.was_sdk_login_hint);
    }

    @Override
    public String getHelpMessage(Context context) {
        // A null help message means none was set, so the library's default text is used.
        return helpMessage != null ? helpMessage : context.getString(R.string.was_sdk_login_help_default);
    }

    @Override
    public void setHelpMessage(String helpMessage) {
        this.helpMessage = helpMessage;
    }

    @Override
    public String getAccountType() {
        return DEFAULT_ACCOUNT_TYPE;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getAuthenticationPlatform() {
        return platform;
    }

    @Override
    public void setAuthenticationPlatform(String platform) {
        // Matching ignores case and stores the canonical constant, so a differently cased PROD_FR
        // name sets the platform to PROD_FR itself, both here and in the delegate. An unknown name
        // changes neither.
        for (String known : PLATFORMS) {
            if (known.equalsIgnoreCase(platform)) {
                this.platform = known;
                lowLevel.setAuthenticationPlatform(known);
            }
        }
    }

    @Override
    public String[] getAvailablePlatforms() {
        return PLATFORMS;
    }

    @Override
    public String getForgottenUrl() {
        return forgottenUrl;
    }

    @Override
    public void setForgottenUrl(String url) {
        forgottenUrl = url;
    }

    @Override
    public String[] getAvailableForgottenUrls() {
        return FORGOTTEN_URLS;
    }

    @Override
    public String getCountryHeader() {
        return countryHeader;
    }

    @Override
    public void setCountryHeader(String countryHeader) {
        this.countryHeader = countryHeader;
    }

    @Override
    public boolean hasImplicitAuthentication() {
        return implicitAuthentication;
    }

    @Override
    public void setImplicitAuthentication(boolean implicitAuthentication) {
        this.implicitAuthentication = implicitAuthentication;
    }

    @Override
    public boolean hasWelcomeScreen() {
        return welcomeScreen;
    }

    @Override
    public void setWelcomeScreen(boolean welcomeScreen) {
        this.welcomeScreen = welcomeScreen;
    }

    @Override
    public String getImageFooter() {
        return imageFooter;
    }

    @Override
    public void setImageFooter(String logo) {
        imageFooter = logo;
    }

    @Override
    public ClientAuthenticationApiFilterRule getFilterRule() {
        return filterRule;
    }

    @Override
    public void setFilterRule(ClientAuthenticationApiFilterRule rule) {
        filterRule = rule;
        // The delegate gets the rule's types as the rule returns them at this moment; a null rule
        // hands it null.
        lowLevel.setFilterTypes(rule == null ? null : rule.getFilterTypes());
    }

    @Override
    public String[] getFilterRuleNames() {
        // Unlike the delegate, this asks the rule on each call, and gives an empty array rather
        // than null when no rule is set.
        return filterRule == null ? new String[0] : filterRule.getFilterTypes();
    }

    @Override
    public int getLoginType() {
        return loginType;
    }

    @Override
    public void setLoginType(int type) {
        // Any value other than the two single kinds becomes EMAIL_AND_PHONE_NUMBER, so the stored
        // type is always one of the three.
        loginType = (type == EMAIL_ONLY || type == PHONE_NUMBER_ONLY) ? type : EMAIL_AND_PHONE_NUMBER;
    }

    @Override
    public boolean hasEmailLoginOnly() {
        return loginType == EMAIL_ONLY;
    }

    @Override
    public boolean hasPhoneNumberLoginOnly() {
        return loginType == PHONE_NUMBER_ONLY;
    }

    @Override
    public ClientAuthenticationApiExtraProcess getExtraProcess() {
        return extraProcess;
    }

    @Override
    public void setExtraProcess(ClientAuthenticationApiExtraProcess process) {
        extraProcess = process;
    }

    @Override
    public void addExtraAuthenticationParameter(String param) {
        // Appends without checking, so duplicates are kept in the order added.
        extraParameters.add(param);
    }

    @Override
    public void removeAllExtraAuthenticationParameter() {
        extraParameters.clear();
    }

    /**
     * Returns the list itself, so additions made through it reach the same parameters.
     */
    @Override
    public ArrayList getExtraAuthenticationParameters() {
        return extraParameters;
    }

    @Override
    public String getServiceId() {
        // The service id is kept only in the delegate, never in a field here.
        return lowLevel.getServiceId();
    }

    @Override
    public void setServiceId(String serviceId) {
        lowLevel.setServiceId(serviceId);
    }

    @Override
    public String getLogin() {
        return login;
    }

    @Override
    public void setLogin(String login) {
        this.login = login;
    }

    @Override
    public boolean hasOrangeDesign() {
        return orangeDesign;
    }

    @Override
    public void setOrangeDesign(boolean orangeDesign) {
        this.orangeDesign = orangeDesign;
    }

    @Override
    public boolean hasDefaultStaySignedOptIn() {
        return defaultStaySignedOptIn;
    }

    @Override
    public void setDefaultStaySignedOptIn(boolean optin) {
        defaultStaySignedOptIn = optin;
    }

    @Override
    public String getLowLevelApiVersion() {
        // Reported by the delegate rather than kept here.
        return lowLevel.getLowLevelApiVersion();
    }
}

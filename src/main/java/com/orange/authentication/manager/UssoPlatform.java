/*
 * Maps the platform chosen on the OLAuthenticationManager instance to service addresses and wassup
 * cookie settings. Each address getter switches on getCurrentPlatform, and PROD_OFR_PLATFORM
 * shares the default branch with any unlisted value. The usso and implicit usso addresses can both
 * be replaced by a system property, while the otp address and cookie domain cannot.
 */
package com.orange.authentication.manager;

/** Defines which usso platform to use */
public final class UssoPlatform {

    private UssoPlatform() {
        // Disables constructor
    }

    public static String getUssoUri() {
        final String ussoUri;

        // getCurrentPlatform returns null when no manager instance exists, and a switch on a null
        // enum throws NullPointerException, so an instance must exist before any of these getters
        // is called.
        switch (getCurrentPlatform()) {
            case PROD_COM_PLATFORM:
                ussoUri = "https://sso.provider-com.example/";
                break;
            case PREPROD_OFR_PLATFORM:
                ussoUri = "https://tb1n.provider-fr.example/";
                break;
            case PREPROD_COM_PLATFORM:
                ussoUri = "https://tb1n.provider-com.example/";
                break;
            case INTEG_OFR_PLATFORM:
                ussoUri = "https://ssl-tb2n1.provider-fr.example/";
                break;
            case INTEG_COM_PLATFORM:
                ussoUri = "https://ssl-tb2n1.provider-com.example/";
                break;
            case PROD_FREE_OFR_PLATFORM:
                ussoUri = "https://sso-f.provider-fr.example/";
                break;
            case PROD_OFR_PLATFORM: // continue
            default:
                ussoUri = "https://sso.provider-fr.example/";
                break;
        }

        // the system property orange.signin.server, when set, overrides it (as for the low-level sign-in)
        return System.getProperty("orange.signin.server", ussoUri);
    }

    /**
     * Same hosts as getUssoUri but over plain http, except the integration hosts, which drop the
     * ssl- prefix.
     */
    static String getUssoImplicitUri() {
        final String ussoImplicitUri;

        switch (getCurrentPlatform()) {
            case PROD_COM_PLATFORM:
                ussoImplicitUri = "http://sso.provider-com.example/";
                break;
            case PREPROD_OFR_PLATFORM:
                ussoImplicitUri = "http://tb1n.provider-fr.example/";
                break;
            case PREPROD_COM_PLATFORM:
                ussoImplicitUri = "http://tb1n.provider-com.example/";
                break;
            case INTEG_OFR_PLATFORM:
                ussoImplicitUri = "http://tb2n1.provider-fr.example/";
                break;
            case INTEG_COM_PLATFORM:
                ussoImplicitUri = "http://tb2n1.provider-com.example/";
                break;
            case PROD_FREE_OFR_PLATFORM:
                ussoImplicitUri = "http://sso-f.provider-fr.example/";
                break;
            case PROD_OFR_PLATFORM: // continue
            default:
                ussoImplicitUri = "http://sso.provider-fr.example/";
                break;

        }
        // System.getProperty returns the platform address only when orange.signin.server is unset;
        // once the property is set, its value wins here just as in the https getter.
        return System.getProperty("orange.signin.server", ussoImplicitUri);
    }

    static String getOtpUri() throws IllegalArgumentException {
        final String ussoUri;

        // The production, preproduction and integration pairs each share one otp host, whatever
        // their com or fr variant; PROD_FREE_OFR_PLATFORM falls to the default, the production
        // host.
        switch (getCurrentPlatform()) {
            case PROD_COM_PLATFORM:
            case PROD_OFR_PLATFORM: // continue
                ussoUri = "https://eui.provider-fr.example/";
                break;
            case PREPROD_OFR_PLATFORM:
            case PREPROD_COM_PLATFORM:
                ussoUri = "https://eui-rec.provider-fr.example/";
                break;
            case INTEG_OFR_PLATFORM:
            case INTEG_COM_PLATFORM:
                ussoUri = "https://eui-natnext.provider-fr.example/";
                break;
            default:
                ussoUri = "https://eui.provider-fr.example/";
                break;
        }

        return ussoUri;
    }

    public static String getWassupCookieName() {
        return "wassup";
    }

    static String getWassupCookiePath() {
        return "/";
    }

    static String getWassupCookieDomain() {
        final String wassupCookieDomain;
        // Only the three com platforms get the com cookie domain; every other platform, including
        // PROD_FREE_OFR_PLATFORM, gets the fr one. The leading dot lets the cookie cover
        // subdomains.
        switch (getCurrentPlatform()) {
            case PROD_COM_PLATFORM:
            case PREPROD_COM_PLATFORM:
            case INTEG_COM_PLATFORM:
                wassupCookieDomain = ".provider-com.example";
                break;
            default:
                wassupCookieDomain = ".provider-fr.example";
                break;
        }
        return wassupCookieDomain;
    }

    /**
     * The platform is read again on every call, so a platform change on the manager affects all
     * later address lookups.
     */
    static OLUssoPlatformType getCurrentPlatform() {
        OLUssoPlatformType platform = null;

        if (OLAuthenticationManager.getInstance() != null) {
            platform = OLAuthenticationManager.getInstance().getPlatform();
        }

        return platform;
    }
}

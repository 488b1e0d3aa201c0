package com.orange.authentication.lowLevelApi.api;

import java.util.HashMap;
import java.util.Map;

/**
 * What the low-level sign-in needs: the calling service, the sign-in platform (named as the
 * ClientAuthenticationApi constants name them; its server address is what getAuthenticationPlatform
 * gives; the system property orange.signin.server, when set, overrides it) and the kinds of account kept.
 */
public class LowLevelAuthenticationConfiguration {
    private static final String VERSION = "2";
    private static final String SERVER_PROPERTY = "orange.signin.server";
    private static final Map<String, String> PLATFORM_URIS = new HashMap<>();

    static {
        PLATFORM_URIS.put("PROD_FR", "https://sso.provider-fr.example/");
        PLATFORM_URIS.put("PROD_FREE_ROAMING", "https://sso-f.provider-fr.example/");
        PLATFORM_URIS.put("PROD_FREE_FR", "https://sso-f.provider-fr.example/");
        PLATFORM_URIS.put("PROD_COM", "https://sso.provider-com.example/");
        PLATFORM_URIS.put("PREPROD_FR", "https://tb1n.provider-fr.example/");
        PLATFORM_URIS.put("PREPROD_COM", "https://tb1n.provider-com.example/");
        PLATFORM_URIS.put("INTEG_FR", "https://ssl-tb2n1.provider-fr.example/");
        PLATFORM_URIS.put("INTEG_COM", "https://ssl-tb2n1.provider-com.example/");
    }

    private String serviceId;
    private String platform = "PROD_FR";
    private String[] filterTypes;

    public LowLevelAuthenticationConfiguration(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /** Chooses the platform by name; a name it does not know keeps the current one. */
    public void setAuthenticationPlatform(String platform) {
        if (platform != null && PLATFORM_URIS.containsKey(platform)) {
            this.platform = platform;
        }
    }

    /** The sign-in server's address for the chosen platform. */
    public String getAuthenticationPlatform() {
        return System.getProperty(SERVER_PROPERTY, PLATFORM_URIS.get(platform));
    }

    public String[] getFilterTypes() {
        return filterTypes;
    }

    public void setFilterTypes(String[] filterTypes) {
        this.filterTypes = filterTypes;
    }

    public String getLowLevelApiVersion() {
        return VERSION;
    }
}

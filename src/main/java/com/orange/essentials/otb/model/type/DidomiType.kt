/*
 * Links each consent purpose to the identifier string used by the Didomi service, with an optional
 * second string, and turns an identifier back into its constant by scanning every value in
 * declaration order.
 */
package com.orange.essentials.otb.model.type

enum class DidomiType(val didomiId: String, val actionId: String?) {

    /*
        Default Didomi SDK purposes.
     */
    COOKIES("cookies", "purpose_1_name"),
    CREATE_ADS_PROFILE("create_ads_profile", "purpose_3_name"),
    CREATE_CONTENT_PROFILE("create_content_profile", "purpose_5_name"),
    IMPROVE_PRODUCTS("improve_products", "purpose_10_name"),
    MARKET_RESEARCH("market_research", "purpose_9_name"),
    MEASURE_AD_PERFORMANCE("measure_ad_performance", "purpose_7_name"),
    MEASURE_CONTENT_PERFORMANCE("measure_content_performance", "purpose_8_name"),
    SELECT_BASIC_ADS("select_basic_ads", "purpose_2_name"),
    SELECT_PERSONALIZED_ADS("select_personalized_ads", "purpose_4_name"),
    SELECT_PERSONALIZED_CONTENT("select_personalized_content", "purpose_6_name"),
    /**
     * These two purposes have no actionId, so any reader of actionId must handle null.
     */
    DEVICE_CHARACTERISTICS("device_characteristics", null),
    GEOLOCATION_DATA("geolocation_data", null),

    /*
        Trust Badge defined Didomi purposes.
     */
    STATISTICS("M9NRHJe3G", "Statistiques d'usage du site"),
    CUSTOM_ORANGE_EXPERIENCE("CL-T1Rgm7", "Personnalisation de l’expérience Orange"),
    ORANGE_PERSONALIZED_ADS("q4zlJqdcD", "Publicité ciblée d’Orange sur les autres sites"),
    ORANGE_PARTNERS_EXPERIENCE("partenaire-cAsDe8jC", "Expérience enrichie par le partage avec des filiales & partenaires"),
    SOCIAL_NETWORK("p4em9a8m", "Réseaux sociaux");

    companion object {
        /**
         * Returns the constant whose didomiId equals name exactly and case-sensitively, or null
         * when name is null or nothing matches; "cookies" gives COOKIES, "Cookies" gives null.
         */
        fun findDidomiType(name: String?): DidomiType? {
            var res: DidomiType? = null
            if (name != null) {
                for (type in values()) {
                    if (type.didomiId == name) {
                        res = type
                        // Every didomiId here is distinct, so stopping at the first match loses
                        // nothing.
                        break
                    }
                }
            }
            return res
        }
    }
}

/*
 * Holds a country's ISO code, dialing prefix and localized display name. It also builds and caches
 * the full list of countries from the phone_country_prefixes string array. Entries in that array
 * are split on ':' into code and prefix, and the name is looked up in a lazily built map from
 * Locale country codes to display names. Both caches are static, are built under the class lock
 * and are never rebuilt.
 */
package com.draladex.app.countrycode;

import android.content.Context;

import com.draladex.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CountryCode {

    /**
     * Static maps to speed up the readings (those elements shouldn't change during runtime, so it's no use to reload them)
     */
    private static HashMap<String, String> sCodeToNameMap = null;
    private static CountryCode[] sCountryCodeList = null;

    public String countryName;
    public String countryCode;
    public String prefix;

    /**
     * Expects "code:prefix". Input without a ':' leaves split with one element and throws
     * ArrayIndexOutOfBoundsException. countryName stays null when no available locale has this
     * country code.
     */
    public CountryCode(String who) {
        String[] split = who.split(":");
        this.countryCode = split[0];
        this.prefix = split[1];
        this.countryName = getCodeToNameMap().get(countryCode);
    }

    /**
     * Return a Map from ISO code to country name.
     * Map is initialized first time you enter the method
     */
    private static Map<String, String> getCodeToNameMap() {
        synchronized (CountryCode.class) {
            synchronized (CountryCode.class) {
                if (sCodeToNameMap == null) {
                    sCodeToNameMap = new HashMap<String, String>();
                    for (Locale locale : Locale.getAvailableLocales()) {
                        // Several locales can share one country, so the last locale seen for a
                        // code decides its name. Names use the default locale in force on the
                        // first call, and stay that way afterwards.
                        sCodeToNameMap.put(locale.getCountry(), locale.getDisplayCountry());
                    }
                }
                return sCodeToNameMap;
            }
        }
    }

    public static String getPrefixForCurrentLocale(Context context) {
        String currentCountry = Locale.getDefault().getCountry();

        // This is a linear scan that returns the first entry whose ISO code equals the default
        // locale's country. Entries dropped for having no display name can never match here.
        for (CountryCode countryCode : getCountryCodeList(context)) {
            if (countryCode.countryCode.equals(currentCountry)) {
                return countryCode.prefix;
            }
        }

        // default to US
        return "+1";
    }

    // Return Array of countryCodes fetched from res/array/phone_country_prefixes, sorted by country name
    public static CountryCode[] getCountryCodeList(Context context) {
        synchronized (CountryCode.class) {
            if (sCountryCodeList == null) {
                String[] codes = context.getResources().getStringArray(R.array.phone_country_prefixes);
                ArrayList<CountryCode> convertedCodes = new ArrayList<CountryCode>();
                for (String code : codes) {
                    CountryCode cc = new CountryCode(code);
                    // Codes with no locale display name are dropped, which also keeps the
                    // comparator below from dereferencing a null name.
                    if (cc.countryName != null) {
                        convertedCodes.add(cc);
                    }
                }

                Collections.sort(convertedCodes, new Comparator<CountryCode>() {
                    public int compare(CountryCode lhs, CountryCode rhs) {
                        // String.compareTo orders by UTF-16 code units, so accented or non-Latin
                        // names sort by code value rather than by language collation.
                        return lhs.countryName.compareTo(rhs.countryName);
                    }
                });
                CountryCode[] convertedPrimitivesCodes = new CountryCode[convertedCodes.size()];
                sCountryCodeList = convertedCodes.toArray(convertedPrimitivesCodes);
            }
            return sCountryCodeList;
        }
    }
}

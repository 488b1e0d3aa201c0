package com.orange.authentication.manager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tools used to work with mail and msisdn.
 *
 */
public final class OLAuthenticationTools
{
    /**
     * The length must be strictly below this, so an email has at most 78 characters.
     */
    private static final int MAX_EMAIL_LENGTH = 79;
    private static final String EMAIL_REGEXP = "^[a-zA-Z0-9_-]+([.][a-zA-Z0-9_-]+)*@([a-zA-Z0-9-]{2,}[.])+[a-zA-Z0-9-]{2,}$";
	private static final String MISDN_PATTERN = "[0-9]+";
    
	/**
     * Check if a String is an Email adress.
     * The criteria used are:
     * <ul>
     *     <li>not null String</li>
     *     <li>smaller than 79 characters</li>
     *     <li>contains an @ and matches the email pattern</li>
     * </ul>
     *
     * @param email the string to test
     * @return <code>true</code> if <code>email</code> match the criteria.
     */
    public static boolean isEmail(String email)
    {
        if (email != null && email.contains("@") && email.length() < MAX_EMAIL_LENGTH) {

            // Compiled again on every call.
            Pattern p = Pattern.compile(EMAIL_REGEXP);
            Matcher m = p.matcher(email);
            return m.matches();
        }

        return false;
    }

    /**
     * Check if a String is a Msisdn
     * The criteria used are:
     *  <ul>
     * 	    <li>not empty String</li>
     * 	    <li>contain only numbers</li>
     * </ul>
     *
     * @param msisdn the string to test
     * @return <code>true</code> if <code>msisdn</code> match the criteria.
     */
    public static boolean isMsisdn(String msisdn)
    {
        // "+" rejects the empty string; only ASCII digits are allowed, so "+33..." fails.
        return msisdn != null && msisdn.matches(MISDN_PATTERN);
    }
    
    /**
     * Transform a phone number to a msisdn
     * @param phoneNumber
     * @param internationalHeader value replacing msisdn's leading "0". Ex: "33"
     */
    public static String phoneNumberToMsisdn(String phoneNumber, String internationalHeader)
    {
        // phoneNumber must not be null. Every non-digit, including "+", is dropped: "06 12 34 56
        // 78" with "33" gives "33612345678", and "0033 6..." gives "336...".
        String misdn = phoneNumber.replaceAll("[^0-9]", "");
        if (misdn.startsWith("00")) {
            misdn = misdn.substring(2);
        } else if (misdn.startsWith("0")) {
            misdn = internationalHeader+misdn.substring(1);
        }
        return misdn;
    }
    
    /**
	 * This class is only used with static methods and is not supposed to be instantiate.
	 */
    private OLAuthenticationTools(){}

}

package com.orange.authentication.manager;

/**
 * One-time code sign-in refused: the phone number is not valid.
 */
public class OLUssoCookieOtpInvalidMsisdnException extends OLStateChangedException {
}

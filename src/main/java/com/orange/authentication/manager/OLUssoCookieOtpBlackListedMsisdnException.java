package com.orange.authentication.manager;

/**
 * One-time code sign-in refused: the phone number is barred from one-time codes.
 */
public class OLUssoCookieOtpBlackListedMsisdnException extends OLStateChangedException {
}

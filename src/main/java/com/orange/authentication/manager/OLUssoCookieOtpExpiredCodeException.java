package com.orange.authentication.manager;

/**
 * One-time code sign-in refused: the one-time code has expired.
 */
public class OLUssoCookieOtpExpiredCodeException extends OLStateChangedException {
}

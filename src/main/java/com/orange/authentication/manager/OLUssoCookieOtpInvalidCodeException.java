package com.orange.authentication.manager;

/**
 * One-time code sign-in refused: the one-time code is wrong.
 */
public class OLUssoCookieOtpInvalidCodeException extends OLStateChangedException {
}

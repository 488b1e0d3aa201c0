package com.orange.authentication.manager;

/**
 * No network is available for the authentication.
 */
public class OLNoNetworkException extends OLStateChangedException {
}

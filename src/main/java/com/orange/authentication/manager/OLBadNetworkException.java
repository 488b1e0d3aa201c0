package com.orange.authentication.manager;

/**
 * The authentication asked for cannot run on the current network (an implicit one off the operator's
 * network, a collective one off Wi-Fi).
 */
public class OLBadNetworkException extends OLStateChangedException {
}

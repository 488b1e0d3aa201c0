package com.orange.authentication.manager.highLevelApi.client.api;

/**
 * Which kinds of account the sign-in accepts: the names of the identity types it keeps.
 */
public interface ClientAuthenticationApiFilterRule {

    String[] getFilterTypes();
}

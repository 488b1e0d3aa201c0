package com.orange.authentication.lowLevelApi.impl;

/**
 * How a sign-in request authenticates: with the user's credentials or stored identity (STANDARD), or
 * implicitly through the home box the device is connected to (LIVEBOX).
 */
class AuthenticationMethod {
    static final int STANDARD = 0;
    static final int LIVEBOX = 1;

    private final int type;

    AuthenticationMethod(int type) {
        this.type = type;
    }

    int getType() {
        return type;
    }

    /** The sign-in server's endpoint for this method. */
    String getPath() {
        return type == LIVEBOX ? "api/authenticate/livebox" : "api/authenticate";
    }
}

package com.orange.authentication.manager.highLevelApi.client.api;

import com.orange.authentication.manager.ui.AuthenticationController;
import com.orange.authentication.manager.ui.LoginActivity;

/**
 * Work that the integrating app runs after a successful sign-in, before the sign-in screens close;
 * it reports to the listener it is given (the screen or the controller) whether it succeeded.
 */
public abstract class ClientAuthenticationApiExtraProcess {

    /** The text shown while the work runs. */
    public abstract String getMessageForProgresssBar();

    /** Runs the work after a sign-in from a sign-in screen; calls back on [listener]. */
    public abstract void runExtraProcessOnAuthenticationSuccess(LoginActivity listener);

    /** Runs the work after a silent sign-in; calls back on [listener]. */
    public abstract void runExtraProcessOnAuthenticationSuccess(AuthenticationController listener);
}

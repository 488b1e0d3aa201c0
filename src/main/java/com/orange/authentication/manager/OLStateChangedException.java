package com.orange.authentication.manager;

/**
 * Why an authentication manager left its state: the error handed to the listeners with the change.
 */
public class OLStateChangedException extends Exception {

    public OLStateChangedException() {
    }

    public OLStateChangedException(String message) {
        super(message);
    }

    public OLStateChangedException(Throwable cause) {
        super(cause);
    }
}

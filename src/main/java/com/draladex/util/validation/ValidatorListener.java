package com.draladex.util.validation;

/** Told when a form turns valid or invalid. */
public interface ValidatorListener {

    void onValidChanged(boolean valid);
}

package com.draladex.util.validation;

/** One rule of a form. */
public interface Validator {

    boolean isValid();

    /** Shows the rule's error where it fails (and clears it where it holds); returns whether it holds. */
    boolean showErrors();
}

package com.draladex.util.validation

/** One rule of a form. */
interface Validator {

    val isValid: Boolean

    /** Shows the rule's error where it fails (and clears it where it holds); returns whether it holds. */
    fun showErrors(): Boolean
}

/*
 * Lists the two service kinds, messaging and thunderstorm, as lowercase constants.
 */
package com.dranero.orange;

public enum AmyServiceEnum {
    messaging, thunderstorm
}

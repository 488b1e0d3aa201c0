/*
 * Declares no constants, so a variable of this type can only hold null.
 */
package com.dranero.fiz.api.place;

public enum LocationStateEnum {
}

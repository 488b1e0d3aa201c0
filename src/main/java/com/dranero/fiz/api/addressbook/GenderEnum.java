/*
 * Declares no constants, so a contact's gender can only be null.
 */
package com.dranero.fiz.api.addressbook;

public enum GenderEnum {
}

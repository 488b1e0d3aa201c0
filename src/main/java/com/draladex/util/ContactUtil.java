package com.draladex.util;

import com.dranero.fiz.api.addressbook.IContact;

public final class ContactUtil {

    private ContactUtil() {
    }

    /** "First Last", or whichever of the two the contact has ("" for neither). */
    public static String getDisplayName(IContact contact) {
        String first = contact.getFirstName() == null ? "" : contact.getFirstName().trim();
        String last = contact.getLastName() == null ? "" : contact.getLastName().trim();
        if (first.isEmpty()) {
            return last;
        }
        return last.isEmpty() ? first : first + " " + last;
    }
}

package com.orange.authentication.lowLevelApi.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * The fingerprint key registered for a login, kept (encrypted by the provider) in the single sign-on
 * provider's fingerprints: l is the login, m the key.
 */
final class FingerPrintHelper {

    private FingerPrintHelper() {
    }

    private static Uri fingerprints(Uri ssoUri) {
        return Uri.withAppendedPath(ssoUri, "fingerprint");
    }

    static void register(String login, String fingerprint, Context context, Uri ssoUri) {
        remove(login, context, ssoUri);
        ContentValues values = new ContentValues();
        values.put("l", login);
        values.put("m", fingerprint);
        context.getContentResolver().insert(fingerprints(ssoUri), values);
    }

    static String getFingerPrint(String login, Context context, Uri ssoUri) {
        String result = null;
        Cursor cursor = context.getContentResolver().query(fingerprints(ssoUri), new String[] {"l", "m"}, "l=?",
                new String[] {login}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // the column stays encrypted; the provider hands the decrypted key in the cursor's extras
                result = cursor.getExtras().getString("m");
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    static boolean isRegistered(String login, Context context, Uri ssoUri) {
        return getFingerPrint(login, context, ssoUri) != null;
    }

    static void remove(String login, Context context, Uri ssoUri) {
        context.getContentResolver().delete(fingerprints(ssoUri), "l=?", new String[] {login});
        SecureStoreHelper.delete(context, login + "m", ssoUri);
    }
}

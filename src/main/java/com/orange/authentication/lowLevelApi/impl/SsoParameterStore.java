/*
 * Keeps named byte values, such as cipher IVs, as Base64 text in the parameters table of the SSO
 * provider, reached through the content resolver. Column i holds the name, j the value and h the
 * row id. store updates matching rows or inserts one, load reads the first match, and delete2
 * removes all matches. Below API 23 every operation does nothing and load returns null. The uri
 * argument is never used as passed.
 */
package com.orange.authentication.lowLevelApi.impl;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApi;

import java.security.MessageDigest;

public class SsoParameterStore {
  /**
   * Resolves the provider's base URI on each call and appends the parameters path.
   */
  private static Uri ssoParameterUri(Context context) {
    return Uri.withAppendedPath(SsoProviderResolver.findSsoProviderUri(context), "ssoparameter");
  }

  /**
   * SHA-512 of the API class's canonical name, encoded as Base64 with Base64.DEFAULT, so the text
   * may end in a line break. Returns null if hashing fails.
   */
  protected static String computeApiDigest() {
    String ret = null;

    try {
      MessageDigest md512 = MessageDigest.getInstance("SHA-512");
      byte[] bytes = LowLevelAuthenticationApi.class.getCanonicalName().getBytes("UTF-8");
      md512.update(bytes, 0, bytes.length);
      ret = new String(Base64.encode(md512.digest(), Base64.DEFAULT), "UTF-8");
    } catch (Exception ex) {
      Log.e("ParamIv", "digest pb while getting:" + ex.getMessage());
    }

    return ret;
  }

  protected static void store(Context context, String id, byte[] value, Uri uri) {
    ContentResolver resolver = context.getContentResolver();
    ContentValues values = new ContentValues();

    if (Build.VERSION.SDK_INT >= 23) {
      String[] selectionArgs = {id};
      String[] projection = {"h"};

      values.put("i", id);
      values.put("j", new String(Base64.encode(value, Base64.DEFAULT)));

      uri = ssoParameterUri(context);
      String select = "i=?";

      // Every row that already holds this name is updated, so duplicates all get the new value.
      // When there is none, a row is inserted.
      Cursor cursor = resolver.query(uri, projection, select, selectionArgs, null);

      try {
        if (cursor != null && cursor.getCount() > 0) {
          cursor.moveToFirst();

          do {
            long rowId = Long.valueOf(cursor.getLong(cursor.getColumnIndex("h")));
            Uri rowUri = ContentUris.withAppendedId(uri, rowId);
            resolver.update(rowUri, values, null, null);
          } while (cursor.moveToNext());
        } else {
          resolver.insert(uri, values);
        }
      } finally {
        if (cursor != null) cursor.close();
      }
    }
  }

  protected static byte[] load(Context context, String id, Uri uri) {
    byte[] value = null;
    String[] selectionArgs = {id};

    if (Build.VERSION.SDK_INT >= 23) {
      uri = ssoParameterUri(context);
      String select = "i=?";

      Cursor cursor =
          context.getContentResolver().query(uri, null, select, selectionArgs, null);

      try {
        if (cursor != null && cursor.getCount() > 0) {
          cursor.moveToFirst();
          // Only the first matching row is read.
          value =
              Base64.decode(
                  cursor.getString(
                      cursor.getColumnIndex("j")),
                  Base64.DEFAULT);
        }
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    }

    return value;
  }

  protected static void delete2(Context context, String id, Uri uri) {
    uri = ssoParameterUri(context);
    String[] selectionArgs = {id};
    String select = "i=?";

    if (Build.VERSION.SDK_INT >= 23) {
      ContentResolver resolver = context.getContentResolver();
      resolver.delete(uri, select, selectionArgs);
    }
  }
}

/*
 * Content provider over three SQLite tables (Identities, SsoParameters, FingerPrints) and a
 * read-only Version table, open only to callers signed like this app. attachInfo publishes the
 * authority, URIs and UriMatcher codes into static SsoProviderContract fields, which every other
 * method reads. Identity and fingerprint rows pass through EncryptedValues on insert, update and
 * query; parameter rows are stored as given. Each change notifies observers of the URI it acted
 * on.
 */
package com.orange.authentication.lowLevelApi.impl;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Binder;

public class SsoContentProvider extends ContentProvider {

  private SsoDatabaseHelper dbHelper;

  /**
   * Throws unless the calling uid is signed like this app. Every result other than
   * SIGNATURE_MATCH is refused, including an unknown uid.
   */
  private void checkCallerSignature() {
    if (getContext()
        .getPackageManager()
        .checkSignatures(
            getContext().getApplicationInfo().uid, Binder.getCallingUid())
        != PackageManager.SIGNATURE_MATCH) {
      throw new SecurityException("Access deny, NOT granted to Sso Content Provider.");
    }
  }

  /**
   * This runs before any other provider method, so the static contract fields are set here.
   * super.attachInfo also calls onCreate, which does not read these fields.
   */
  @Override
  public void attachInfo(Context context, ProviderInfo providerInfo) {
    super.attachInfo(context, providerInfo);
    // Set authority for contract
    SsoProviderContract.authority = providerInfo.authority;

    SsoProviderContract.baseUri = Uri.parse("content://" + SsoProviderContract.authority);
    SsoProviderContract.ssoParameterUri =
        Uri.parse("content://" + SsoProviderContract.authority + "/ssoparameter");
    SsoProviderContract.fingerprintUri =
        Uri.parse("content://" + SsoProviderContract.authority + "/fingerprint");
    SsoProviderContract.versionUri =
        Uri.parse("content://" + SsoProviderContract.authority + "/version");

    // Codes: 1 is all identities, 2 one identity by id, 3 and 4 parameters, 5 and 6 fingerprints,
    // 7 the version. match returns NO_MATCH (-1) for anything else.
    SsoProviderContract.uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    SsoProviderContract.uriMatcher.addURI(SsoProviderContract.authority, null, 1);
    SsoProviderContract.uriMatcher.addURI(SsoProviderContract.authority, "#", 2);
    SsoProviderContract.uriMatcher.addURI(
        SsoProviderContract.authority, "ssoparameter", 3);
    SsoProviderContract.uriMatcher.addURI(
        SsoProviderContract.authority, "ssoparameter/#", 4);
    SsoProviderContract.uriMatcher.addURI(SsoProviderContract.authority, "fingerprint", 5);
    SsoProviderContract.uriMatcher.addURI(SsoProviderContract.authority, "fingerprint/#", 6);
    SsoProviderContract.uriMatcher.addURI(SsoProviderContract.authority, "version", 7);
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    int count;

    checkCallerSignature();

    // Row URIs delete by their id column (a, h or k) and ignore selection. Collection URIs pass
    // selection through, so a null selection deletes every row. The version URI is rejected like
    // an unknown one.
    if (SsoProviderContract.uriMatcher.match(uri) == 2)
      count =
          db.delete(
              "Identities",
              "a=" + ContentUris.parseId(uri),
              null);
    else if (SsoProviderContract.uriMatcher.match(uri) == 1)
      count = db.delete("Identities", selection, selectionArgs);
    else if (SsoProviderContract.uriMatcher.match(uri) == 4)
      count =
          db.delete(
              "SsoParameters",
              "h=" + ContentUris.parseId(uri),
              null);
    else if (SsoProviderContract.uriMatcher.match(uri) == 3)
      count = db.delete("SsoParameters", selection, selectionArgs);
    else if (SsoProviderContract.uriMatcher.match(uri) == 6)
      count =
          db.delete(
              "FingerPrints",
              "k=" + ContentUris.parseId(uri),
              null);
    else if (SsoProviderContract.uriMatcher.match(uri) == 5)
      count = db.delete("FingerPrints", selection, selectionArgs);
    else throw new IllegalArgumentException("Unknown URI " + uri);

    getContext().getContentResolver().notifyChange(uri, null);
    return count;
  }

  @Override
  public String getType(Uri uri) {
    // The version URI has no type and gets null, the same as an unmatched URI.
    switch (SsoProviderContract.uriMatcher.match(uri)) {
      case 1:
        return "vnd.android.cursor.dir/sso_identities";
      case 2:
        return "vnd.android.cursor.item/sso_identities";
      case 3:
        return "vnd.android.cursor.dir/sso_parameters";
      case 4:
        return "vnd.android.cursor.item/sso_parameters";
      case 5:
        return "vnd.android.cursor.dir/sso_fingerprints";
      case 6:
        return "vnd.android.cursor.item/sso_fingerprints";
      default:
        return null;
    }
  }

  @Override
  public Uri insert(Uri uri, ContentValues contentValues) {
    long rowId;

    SQLiteDatabase db = dbHelper.getWritableDatabase();

    checkCallerSignature();

    // This is checked after the signature, so an unsigned caller gets SecurityException even when
    // the values are null.
    if (null == contentValues) throw new IllegalArgumentException("Could not insert empty values.");

    // Identities and fingerprints are encrypted before the write, which also saves fresh IVs
    // through SsoParameterStore. Parameter rows are written unchanged.
    if (SsoProviderContract.uriMatcher.match(uri) == 1) {
      rowId =
          db.insert(
              "Identities",
              null,
              EncryptedValues.encryptValues(getContext(), contentValues, uri));
      if (rowId <= 0) throw new SQLException("Failed to insert row into " + uri);
      uri = ContentUris.withAppendedId(SsoProviderContract.baseUri, rowId);
    } else if (SsoProviderContract.uriMatcher.match(uri) == 3) {
      rowId = db.insert("SsoParameters", null, contentValues);
      if (rowId <= 0) throw new SQLException("Failed to insert row into " + uri);
      uri = ContentUris.withAppendedId(SsoProviderContract.ssoParameterUri, rowId);
    } else if (SsoProviderContract.uriMatcher.match(uri) == 5) {
      rowId =
          db.insert(
              "FingerPrints",
              null,
              EncryptedValues.encryptValues(getContext(), contentValues, uri));
      if (rowId <= 0) throw new SQLException("Failed to insert row into " + uri);
      uri = ContentUris.withAppendedId(SsoProviderContract.fingerprintUri, rowId);
    } else {
      throw new IllegalArgumentException("Unknown URI " + uri);
    }

    getContext().getContentResolver().notifyChange(uri, null);
    return uri;
  }

  @Override
  public boolean onCreate() {
    dbHelper = new SsoDatabaseHelper(getContext());
    return true;
  }

  @Override
  public Cursor query(
      Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    Cursor cursor;

    SQLiteDatabase db = dbHelper.getReadableDatabase();
    SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

    checkCallerSignature();

    // Identity and fingerprint cursors get their clear e and m in the extras only when the query
    // returns exactly one row. With several rows the values stay encrypted.
    if (SsoProviderContract.uriMatcher.match(uri) == 1) {
      builder.setTables("Identities");
      cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
      cursor = EncryptedValues.decryptCursor(getContext(), cursor, uri);
    } else if (SsoProviderContract.uriMatcher.match(uri) == 3) {
      builder.setTables("SsoParameters");
      cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    } else if (SsoProviderContract.uriMatcher.match(uri) == 5) {
      builder.setTables("FingerPrints");
      cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
      cursor = EncryptedValues.decryptCursor(getContext(), cursor, uri);
    } else if (SsoProviderContract.uriMatcher.match(uri) == 7) {
      builder.setTables("Version");
      // The caller's projection, selection and sort order are replaced, so a version query reads
      // column n of every row.
      projection = new String[] {"n"};
      cursor = builder.query(db, projection, null, null, null, null, null);
    } else {
      throw new IllegalArgumentException("Unknown URI " + uri);
    }

    // Lets a change notified on this URI reach anyone observing the returned cursor.
    cursor.setNotificationUri(getContext().getContentResolver(), uri);
    return cursor;
  }

  @Override
  public int update(
      Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
    SQLiteDatabase db;
    int count;
    String id;
    String table;

    // The id is parsed before the URI is matched. A collection URI such as .../ssoparameter
    // therefore throws NumberFormatException here, instead of reaching the Invalid URI branch.
    long rowId = ContentUris.parseId(uri);
    checkCallerSignature();

    db = dbHelper.getWritableDatabase();

    // The selection and selectionArgs arguments are ignored; only the row id selects. Re-encrypting
    // replaces the stored IV of each encrypted column, so values must carry f with e and l with m.
    if (SsoProviderContract.uriMatcher.match(uri) == 2) {
      id = "a=" + rowId;
      table = "Identities";
      // encryptValues returns a new ContentValues that still holds the columns other than e and m,
      // so the update writes those columns too.
      contentValues = EncryptedValues.encryptValues(getContext(), contentValues, uri);
    } else if (SsoProviderContract.uriMatcher.match(uri) == 4) {
      id = "h=" + rowId;
      table = "SsoParameters";
    } else if (SsoProviderContract.uriMatcher.match(uri) == 6) {
      id = "k=" + rowId;
      table = "FingerPrints";
      contentValues = EncryptedValues.encryptValues(getContext(), contentValues, uri);
    } else throw new IllegalArgumentException("Invalid URI " + uri);

    // Returns the number of rows changed, which is 0 when no row has that id.
    count = db.update(table, contentValues, id, null);
    getContext().getContentResolver().notifyChange(uri, null);
    return count;
  }
}

/*
 * Content provider over a single Identities table, open only to callers signed like this app.
 * attachInfo registers two URI forms in static WasProviderContract fields: the collection (code 1)
 * and one row by id (code 2). Rows are stored and returned as given, with no encryption, and each
 * change notifies observers of the URI it acted on. Delete accepts both forms, insert and query
 * accept only the collection, and update accepts only a row.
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

public class WasContentProvider extends ContentProvider {

  private WasDatabaseHelper dbHelper;

  /**
   * Any result other than SIGNATURE_MATCH throws.
   */
  private void checkCallerSignature() {
    if (getContext()
        .getPackageManager()
        .checkSignatures(
            getContext().getApplicationInfo().uid, Binder.getCallingUid())
        != PackageManager.SIGNATURE_MATCH) {
      throw new SecurityException("Access deny, NOT granted to Was Content Provider.");
    }
  }

  @Override
  public void attachInfo(Context context, ProviderInfo providerInfo) {
    super.attachInfo(context, providerInfo);
    // Set authority for contract
    WasProviderContract.authority = providerInfo.authority;

    WasProviderContract.baseUri = Uri.parse("content://" + WasProviderContract.authority);

    // match gives NO_MATCH (-1) for any other URI. Every method then rejects it, except getType,
    // which returns null.
    WasProviderContract.uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    WasProviderContract.uriMatcher.addURI(WasProviderContract.authority, null, 1);
    WasProviderContract.uriMatcher.addURI(WasProviderContract.authority, "#", 2);
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    int count;

    checkCallerSignature();

    // The URI is checked before the database is opened, so a bad URI never opens it.
    if (WasProviderContract.uriMatcher.match(uri) != 2 && WasProviderContract.uriMatcher.match(uri) != 1)
      throw new IllegalArgumentException("Unknown URI " + uri);

    SQLiteDatabase db = dbHelper.getWritableDatabase();

    // The row form deletes by column z and ignores selection. The collection form passes selection
    // through, so a null selection deletes every row.
    if (WasProviderContract.uriMatcher.match(uri) == 2)
      count =
          db.delete(
              "Identities",
              "z=" + ContentUris.parseId(uri),
              null);
    else
      count = db.delete("Identities", selection, selectionArgs);

    getContext().getContentResolver().notifyChange(uri, null);
    return count;
  }

  @Override
  public String getType(Uri uri) {
    switch (WasProviderContract.uriMatcher.match(uri)) {
      case 1:
        return "vnd.android.cursor.dir/was_identities";
      case 2:
        return "vnd.android.cursor.item/was_identities";
      default:
        return null;
    }
  }

  @Override
  public Uri insert(Uri uri, ContentValues contentValues) {
    long rowId;

    checkCallerSignature();

    if (WasProviderContract.uriMatcher.match(uri) != 1) {
      throw new IllegalArgumentException("Unknown URI " + uri);
    }
    // This is checked after the URI, so a null value sent with a wrong URI reports the URI error.
    if (null == contentValues) throw new IllegalArgumentException("Could not insert empty values.");

    rowId = dbHelper.getWritableDatabase().insert("Identities",
      null,
      contentValues);
    if (rowId <= 0) throw new SQLException("Failed to insert row into " + uri);
    // The returned URI is baseUri plus the new id, which is the row form that update and delete
    // accept.
    uri = ContentUris.withAppendedId(WasProviderContract.baseUri, rowId);

    getContext().getContentResolver().notifyChange(uri, null);
    return uri;
  }

  @Override
  public boolean onCreate() {
    dbHelper = new WasDatabaseHelper(getContext());
    return true;
  }

  @Override
  public Cursor query(
      Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    Cursor cursor;

    checkCallerSignature();
    SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
    builder.setTables("Identities");

    // A row URI is rejected here, so reading one row takes a selection on the collection URI.
    if (WasProviderContract.uriMatcher.match(uri) == 1) {
      cursor = builder.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
    } else {
      throw new IllegalArgumentException("Unknown URI " + uri);
    }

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

    checkCallerSignature();

    // Only single-row URIs are updatable; the selection and selectionArgs arguments are ignored.
    if (WasProviderContract.uriMatcher.match(uri) == 2) {
      long rowId = ContentUris.parseId(uri);
      table = "Identities";
      id = "z=" + rowId;
    } else
      throw new IllegalArgumentException("Invalid URI " + uri);
    db = dbHelper.getWritableDatabase();
    // Returns 0 when no row has that id.
    count = db.update(table, contentValues, id, null);
    getContext().getContentResolver().notifyChange(uri, null);
    return count;
  }
}

package com.orange.authentication.lowLevelApi.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The single sign-on database: the identities shared between apps (a is the row id), the sign-on
 * parameters (h), the fingerprints (k) and the version of the API that wrote them (n).
 */
class SsoDatabaseHelper extends SQLiteOpenHelper {
    private static final String NAME = "sso_identities.db";
    private static final int VERSION = 1;

    SsoDatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Identities (a INTEGER PRIMARY KEY AUTOINCREMENT, b TEXT, c TEXT, d TEXT, e TEXT, f TEXT, "
                + "g TEXT, h TEXT)");
        db.execSQL("CREATE TABLE SsoParameters (h INTEGER PRIMARY KEY AUTOINCREMENT, i TEXT, j TEXT)");
        db.execSQL("CREATE TABLE FingerPrints (k INTEGER PRIMARY KEY AUTOINCREMENT, l TEXT, m TEXT)");
        db.execSQL("CREATE TABLE Version (n TEXT)");
        db.execSQL("INSERT INTO Version (n) VALUES (?)", new Object[] {String.valueOf(VERSION)});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : new String[] {"Identities", "SsoParameters", "FingerPrints", "Version"}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }
}

package com.orange.authentication.lowLevelApi.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The stored identities' database: one row per identity (z is the row id; the other one-letter
 * columns are the identity's fields, as LowLevelAuthenticationUsingVolley writes them).
 */
class WasDatabaseHelper extends SQLiteOpenHelper {
    private static final String NAME = "was_identities.db";
    private static final int VERSION = 1;

    WasDatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Identities (z INTEGER PRIMARY KEY AUTOINCREMENT, e TEXT, f TEXT, g TEXT, h TEXT, i TEXT, "
                + "j TEXT, k TEXT, l TEXT, m TEXT, n TEXT, o TEXT, p TEXT, q TEXT, r TEXT, s TEXT, t TEXT, u TEXT, v TEXT, "
                + "w TEXT, x TEXT, y TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Identities");
        onCreate(db);
    }
}

/*
 * An SQLite open helper whose table creation and version upgrades both run in native code. Its
 * corruption handler deletes the damaged database file.
 */
package com.lanretix.android.ast.ASTaCore.internal;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import java.io.File;

class aSTDbHelper extends SQLiteOpenHelper {

    private native void onCreateNative(SQLiteDatabase db);
    private native void onUpgradeNative(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Private constructor with no cursor factory; newVersion is compared with the stored version
     * to decide whether onCreate or onUpgrade runs.
     */
    private aSTDbHelper(
            @NonNull Context context,
            @NonNull String databaseName,
            int newVersion) {
        super(context, databaseName, null, newVersion, new DatabaseErrorHandler() {
            @Override
            public void onCorruption(SQLiteDatabase dbObj) {
                aLog.e("aST","DB Corrupt");

                // Deletes only the main database file at the path the corrupted connection
                // reports.
                File file = new File(dbObj.getPath());
                file.delete();
            }
        });
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        onCreateNative(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        onUpgradeNative(sqLiteDatabase, oldVersion, newVersion);
    }
}

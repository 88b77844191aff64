/*
 * Opens the ast.db database at schema version 1 and, on first use, creates the single
 * cp_info_table with cpId as a text primary key and a non-null integer state.
 */
package com.lanretix.android.ast.client.loginstatus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class UserLoginStatusDbHelper extends SQLiteOpenHelper {
    static final String TABLE_NAME = "cp_info_table";

    private static final String DB_NAME = "ast.db";
    private static final int DB_VERSION = 1;

    private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            COLUMN.CP_ID + " TEXT PRIMARY KEY," +
            COLUMN.STATE + " INTEGER NOT NULL" +
            ")";

    /**
     * The index constants follow the select list in UserLoginStatus, cpId at 0 and state at 1.
     */
    public static final class COLUMN {
        static final String CP_ID = "cpId";
        static final int CP_ID_INDEX = 0;

        static final String STATE = "state";
        static final int STATE_INDEX = 1;
    }

    public UserLoginStatusDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE);
    }

    /**
     * Runs only when DB_VERSION is raised above the version stored in the file, and its body makes
     * no schema changes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

/*
 * Opens a named SQLite database without defining any schema. The creation and upgrade callbacks
 * are empty, so opening only creates the file and records the version passed to the constructor.
 */
package com.sysazo.components.texttospeech;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class NoOpDbHelper extends SQLiteOpenHelper {


    /**
     * コンストラクタ
     *
     * @param context 呼出し元のContext
     * @param name    データベース名
     */
    public NoOpDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

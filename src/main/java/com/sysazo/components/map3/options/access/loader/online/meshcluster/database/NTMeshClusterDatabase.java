/*
 * Defines the SQLite schema for a local cache of mesh cluster data. The meta table holds a serial
 * and a JSON string per data id, and the main table holds data strings per data id and mesh code,
 * each with a timestamp. Column names come from the nested interfaces, and Meta and Main add _id
 * through BaseColumns. Any version change, up or down, drops both tables and rebuilds them through
 * onCreate, so cached rows do not survive a schema version change.
 */
package com.sysazo.components.map3.options.access.loader.online.meshcluster.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * メッシュクラスター用のSQLiteDatabase
 */
public class NTMeshClusterDatabase extends SQLiteOpenHelper {

    // バージョン情報
    private static final int DB_VERSION = 1;
    // DB名
    private static final String DATABASE_NAME = "mesh_cluster.db";

    /**
     * テーブル一覧
     */
    public interface Tables {
        String META = "meta";
        String MAIN = "main";
    }

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public NTMeshClusterDatabase(Context context) {
        // A null cursor factory means default cursors are used. The file is only opened, and
        // onCreate only run, on the first getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    /**
     * DB生成時の処理
     *
     * @param db SQLiteDatabase
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Tables.META + " (" +
                Meta._ID + " INTEGER PRIMARY KEY," +
                Meta.DATA_ID + " TEXT NOT NULL," +
                Meta.SERIAL + " TEXT NOT NULL," +
                Meta.META_JSON + " TEXT" +
                ")");
        db.execSQL("CREATE TABLE " + Tables.MAIN + " (" +
                Main._ID + " INTEGER PRIMARY KEY," +
                Main.TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL," +
                Main.DATA_ID + " TEXT NOT NULL," +
                Main.MESH + " TEXT," +
                Main.DATA + " TEXT" +
                ")");

    }

    /**
     * DBバージョンダウン時の処理
     *
     * @param db         SQLiteDatabase
     * @param oldVersion 現在のバージョン
     * @param newVersion 変更後のバージョン
     */
    @Override
    public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META);
        onCreate(db);
    }

    /**
     * DBバージョンアップ時の処理
     *
     * @param db         SQLiteDatabase
     * @param oldVersion 現在のバージョン
     * @param newVersion 変更後のバージョン
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META);
        onCreate(db);
    }

    /**
     * Metaテーブルカラム
     */
    public interface MetaColumns {
        String DATA_ID = "data_id";
        String SERIAL = "serial";
        String META_JSON = "meta_json";
    }

    /**
     * Mainテーブルカラム
     */
    public interface MainColumns {
        String TIMESTAMP = "timestamp";
        String DATA_ID = "data_id";
        String MESH = "mesh";
        String DATA = "data";
    }

    public static class Meta implements MetaColumns, BaseColumns {
    }

    public static class Main implements MainColumns, BaseColumns {
    }
}

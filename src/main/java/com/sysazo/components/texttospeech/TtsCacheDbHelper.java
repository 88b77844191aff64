/*
 * Manages the speech cache database schema: three tables for metadata, speakers and cached audio.
 * The tables are created on first open and are dropped and rebuilt on any version change in either
 * direction, so a version change discards all cached audio and speaker rows.
 */
package com.sysazo.components.texttospeech;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.device.Logger2;

import java.io.File;

/**
 * DB操作用SQLiteOpenHelper派生クラス
 */
public final class TtsCacheDbHelper extends SQLiteOpenHelper {
    public String dbFilePath;


    /**
     * コンストラクタ
     *
     * @param context 呼出し元のContext
     * @param name    データベース名
     */
    public TtsCacheDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger2.debug("h", "onCreate() called with: " + "db = [" + db + "]");
        // 既存のDBファイルがあれば削除してからテーブルを作成します。
        if (null != dbFilePath) {
            // dbFilePath is optional. When it is set before the first open, any file at that path
            // is deleted before the tables are created.
            File dbFile = new File(dbFilePath);
            if(dbFile.exists()){
                if (!dbFile.delete()) {
                    Logger2.warn("h", "onCreate: dbFile.delete() failed.");
                }
            }
        }
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.debug("h", "onUpgrade() called with: " + "db = [" + db + "], oldVersion = [" + oldVersion + "], newVersion = [" + newVersion
                + "]");
        // Drops without IF EXISTS, so all three tables must exist here. The rebuilt tables hold
        // only the seeded metadata row.
        db.execSQL("DROP TABLE tts_meta_t");
        db.execSQL("DROP TABLE tts_speaker_t");
        db.execSQL("DROP TABLE tts_cache_t");
        createTables(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.debug("h", "onDowngrade() called with: " + "db = [" + db + "], oldVersion = ["
                + oldVersion + "], newVersion = [" + newVersion + "]");
        db.execSQL("DROP TABLE tts_meta_t");
        db.execSQL("DROP TABLE tts_speaker_t");
        db.execSQL("DROP TABLE tts_cache_t");
        createTables(db);
    }

    public static void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tts_meta_t (id INTEGER PRIMARY KEY,version INTEGER,engine TEXT,type TEXT,language TEXT)");
        // One row per speaker id.
        db.execSQL("CREATE TABLE IF NOT EXISTS tts_speaker_t (id INTEGER PRIMARY KEY,speaker INTEGER,revision INTEGER,UNIQUE(speaker))");
        // The ten-column unique key allows one stored entry per engine, speaker, type, text, audio
        // settings and location; speaker_rev, sys_ver, codec and timestamp are not part of it.
        db.execSQL("CREATE TABLE IF NOT EXISTS tts_cache_t (id INTEGER PRIMARY KEY,sys_ver INTEGER,engine TEXT,speaker INTEGER,speaker_rev INTEGER,type INTEGER,text TEXT NOT NULL,volume INTEGER,speed INTEGER,pitch INTEGER,depth INTEGER,latitude INTEGER,longitude INTEGER,data BLOB,codec TEXT NOT NULL,timestamp INTEGER, UNIQUE(engine,speaker,type,text,volume,speed,pitch,depth,latitude,longitude))");

        // Values bind in column order: id gets MetaKey.version (1), version gets 0, engine gets
        // the prefix ts, and type and language are null, giving a single metadata row with id 1.
        Object[] values = new Object[5];
        int columnIndex = 0;

        MetaKey metaKey = new MetaKey();
        values[columnIndex++] = metaKey.version;
        values[columnIndex++] = 0;
        values[columnIndex++] = metaKey.prefix;
        values[columnIndex++] = null;
        values[columnIndex++] = null;
        db.execSQL("INSERT INTO tts_meta_t (id,version,engine,type,language) VALUES(?, ?, ?, ?, ?)", values);
    }
}

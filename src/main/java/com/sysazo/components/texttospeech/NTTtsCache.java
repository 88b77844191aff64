/*
 * Caches synthesized speech audio in SQLite through TtsCacheDbHelper and TtsCacheDao. initialize
 * opens the database and reads the meta row, emptying the cache when it was made for another
 * travel mode or language. Until that succeeds, after terminate, and while no engine is known,
 * lookups find nothing and writes are dropped. isExist, readData and remove look entries up by the
 * synthesis parameters and the engine held from the meta row. writeData stores audio and moves
 * that engine and the newest server version forward, so later lookups follow the last engine
 * written and older entries report as expired. Lookups, writes, removal and terminate are
 * synchronized on the instance; initialize is not.
 */
package com.sysazo.components.texttospeech;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util.device.Logger2;

import java.io.File;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 音声合成データのキャッシュ. Synthesized audio is kept in an SQLite database (tables of
 * TtsCacheDbHelper) under the cache name, in cacheDir when one is given (a file in it when the name
 * is a folder). The meta row records the
 * travel mode and language the cache was made for (a change empties the cache) and the engine of
 * the last stored audio; entries are looked up by that engine and the synthesis parameters.
 */
public final class NTTtsCache {

    private static final int DB_VERSION = 1;
    /**
     * Id of the meta row that readMeta reads and that both readMeta and writeData update.
     */
    private static final int META_ID = new MetaKey().version;

    /**
     * キャッシュ確認結果. TtsSynthesizer.isCached treats DATA_EXIST and the DATA_EXIST_* states as
     * generated; the order of the constants matters there.
     */
    public enum CacheStatus {
        NOT_INITIALIZED,
        INVALID_PARAMETER,
        DATABASE_ERROR,
        DATA_NOT_EXIST,
        DATA_BROKEN,
        VERSION_MISMATCH,
        ENGINE_MISMATCH,
        SPEAKER_REVISION_MISMATCH,
        DATA_EXIST,
        DATA_EXPIRED,
        DATA_EXIST_UNCHECKED,
        DATA_EXIST_NEWER_VERSION,
        DATA_EXIST_OTHER_ENGINE,
        DATA_EXIST_OTHER_SPEAKER_REVISION,
        DATA_EXIST_STATIC
    }

    private final Context mContext;
    /**
     * Set by initialize and cleared by terminate together with mDatabase and mDao; isInitialized
     * looks only at mDatabase.
     */
    private TtsCacheDbHelper mHelper;
    private SQLiteDatabase mDatabase;
    private TtsCacheDao mDao;
    private Language mLastLanguage;
    /**
     * Engine of the last stored audio, loaded from the meta row; find returns nothing while it is
     * null, and lookups pass it to the DAO.
     */
    private String mEngine;
    /**
     * Highest server data version written so far, from the meta row; isExist reports entries with
     * a lower sys_ver as DATA_EXPIRED.
     */
    private int mVersion;

    public NTTtsCache(Context context) {
        mContext = context;
    }

    /**
     * キャッシュを開く.
     *
     * @return 開けた場合はtrue
     */
    public boolean initialize(Language language, TtsSynthesizer.TravelMode mode, String cacheName, String cacheDir) {
        // Without cacheDir the cache name is used as the whole path.
        String path = cacheDir != null ? new File(cacheDir, cacheName).getPath() : cacheName;
        // The host names its data folder (LibraEnvironment.getTag()); the database is a file in it.
        if (new File(path).isDirectory()) {
            path = new File(path, "tts_cache.db").getPath();
        }
        // Any failure while opening or reading the meta row closes what was opened and reports
        // false, leaving the cache uninitialized.
        try {
            mHelper = new TtsCacheDbHelper(mContext, path, null, DB_VERSION);
            mDatabase = mHelper.getWritableDatabase();
            mDao = new TtsCacheDao(mDatabase);
            readMeta(language, mode);
        } catch (Exception e) {
            Logger2.warn("NTTtsCache", e);
            terminate();
            return false;
        }
        // Set only on success, so getLastLanguage keeps the language of the last successful open.
        mLastLanguage = language;
        return true;
    }

    /** Reads the meta row; a cache made for another mode or language is emptied. */
    private void readMeta(Language language, TtsSynthesizer.TravelMode mode) {
        String type = null;
        String lang = null;
        // With no meta row, type and lang stay null, never equal the mode and language codes, and
        // the cache rows are deleted.
        try (Cursor cursor = mDatabase.rawQuery("SELECT version,engine,type,language FROM tts_meta_t WHERE id = ?",
                new String[]{String.valueOf(META_ID)})) {
            if (cursor.moveToFirst()) {
                mVersion = cursor.getInt(0);
                mEngine = cursor.getString(1);
                type = cursor.getString(2);
                lang = cursor.getString(3);
            }
        }
        // Example: a cache made for one travel mode, opened for another, loses every tts_cache_t
        // row; then the new mode and language are recorded, leaving engine and version in the meta
        // row as they were.
        if (!mode.code.equals(type) || !language.languageTag.equals(lang)) {
            mDatabase.delete("tts_cache_t", null, null);
            ContentValues values = new ContentValues();
            values.put("type", mode.code);
            values.put("language", language.languageTag);
            mDatabase.update("tts_meta_t", values, "id = ?", new String[]{String.valueOf(META_ID)});
        }
    }

    public synchronized boolean isInitialized() {
        return mDatabase != null && mDatabase.isOpen();
    }

    /** 初期化時の言語 */
    public Language getLastLanguage() {
        return mLastLanguage;
    }

    /** キャッシュを閉じる */
    public synchronized void terminate() {
        if (mHelper != null) {
            mHelper.close();
        }
        mHelper = null;
        mDatabase = null;
        mDao = null;
    }

    private TtsCacheEntry find(NTTtsParameter param, boolean updateTimestamp) {
        // A null param, a param without a WGS location, an unopened database or an unknown engine
        // all count as no entry rather than an error.
        if (!isInitialized() || param == null || param.getLocationWGS() == null || mEngine == null) {
            return null;
        }
        return mDao.findCachedEntry(param, mEngine, updateTimestamp);
    }

    /**
     * キャッシュ済みか確認する.
     *
     * @param bChkCache キャッシュデータの有効性も確認するか
     */
    public synchronized CacheStatus isExist(NTTtsParameter param, boolean bChkCache) {
        if (!isInitialized()) {
            return CacheStatus.NOT_INITIALIZED;
        }
        if (param == null || !param.isValid()) {
            return CacheStatus.INVALID_PARAMETER;
        }
        TtsCacheEntry entry;
        // DAO exceptions become DATABASE_ERROR here, while readData logs them and returns null and
        // remove lets them through.
        try {
            entry = find(param, false);
        } catch (Exception e) {
            return CacheStatus.DATABASE_ERROR;
        }
        if (entry == null) {
            return CacheStatus.DATA_NOT_EXIST;
        }
        // Without the validity check, a found entry counts as present without looking at its audio
        // or version.
        if (!bChkCache) {
            return CacheStatus.DATA_EXIST_UNCHECKED;
        }
        if (entry.audioData == null || entry.audioData.length == 0) {
            return CacheStatus.DATA_BROKEN;
        }
        // Example: an entry stored with sys_ver 3, after a later write with version 5 raised
        // mVersion to 5, gives DATA_EXPIRED; a write with version -1 never raises mVersion.
        if (entry.sysVersion < mVersion) {
            return CacheStatus.DATA_EXPIRED;
        }
        return CacheStatus.DATA_EXIST;
    }

    /**
     * キャッシュデータを読み出す.
     *
     * @param updateTimestamp 読み出し時刻を記録するか
     * @return 音声データ(無い場合はnull)
     */
    public synchronized byte[] readData(NTTtsParameter param, boolean updateTimestamp) {
        try {
            TtsCacheEntry entry = find(param, updateTimestamp);
            return entry == null ? null : entry.audioData;
        } catch (Exception e) {
            Logger2.warn("NTTtsCache", e);
            return null;
        }
    }

    /**
     * 音声データを保存する(同じパラメータのデータは置き換える).
     *
     * @param version         サーバのデータバージョン(-1で不明)
     * @param engine          合成エンジン
     * @param speakerRevision 話者リビジョン(-1で不明)
     * @param data            音声データ
     * @param codec           形式(Content-Type)
     */
    public synchronized void writeData(NTTtsParameter param, int version, String engine, int speakerRevision,
                                       byte[] data, String codec) {
        // Writes are dropped without notice when the cache is not open or the parameter, audio or
        // location is missing.
        if (!isInitialized() || param == null || data == null || param.getLocationWGS() == null) {
            return;
        }
        String engineId = engine != null ? engine : new MetaKey().prefix;
        try {
            ContentValues values = new ContentValues();
            values.put("sys_ver", version);
            values.put("engine", engineId);
            values.put("speaker", param.getSpeaker());
            values.put("speaker_rev", speakerRevision);
            values.put("type", param.getType());
            values.put("text", param.getText());
            values.put("volume", param.getVolume());
            values.put("speed", param.getSpeed());
            values.put("pitch", param.getPitch());
            values.put("depth", param.getDepth());
            values.put("latitude", param.getLocationWGS().getLatitudeMillSec());
            values.put("longitude", param.getLocationWGS().getLongitudeMillSec());
            values.put("data", data);
            values.put("codec", codec != null ? codec : "");
            // Whole seconds since the epoch, cast to int.
            values.put("timestamp", (int) TimeUnit.MILLISECONDS.toSeconds(new Date().getTime()));
            // A row that clashes with an existing one on a unique constraint of tts_cache_t
            // replaces it rather than sitting beside it.
            mDatabase.insertWithOnConflict("tts_cache_t", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            // The meta row changes only when the engine differs or the version grows. Math.max
            // keeps the newest version, so a version 2 write with a new engine while mVersion is 4
            // switches the engine and keeps 4. After a switch, find passes the new engine, so
            // entries stored under the previous engine are no longer found.
            if (!engineId.equals(mEngine) || version > mVersion) {
                mEngine = engineId;
                mVersion = Math.max(mVersion, version);
                ContentValues meta = new ContentValues();
                meta.put("engine", mEngine);
                meta.put("version", mVersion);
                mDatabase.update("tts_meta_t", meta, "id = ?", new String[]{String.valueOf(META_ID)});
            }
        } catch (Exception e) {
            Logger2.warn("NTTtsCache", e);
        }
    }

    /** パラメータのキャッシュを削除する */
    public synchronized void remove(NTTtsParameter param) {
        // Deletes by the row id of the entry find returns, so nothing happens when the cache is
        // closed, no engine is known or no entry matches.
        TtsCacheEntry entry = find(param, false);
        if (entry != null) {
            mDatabase.delete("tts_cache_t", "id = ?", new String[]{String.valueOf(entry.rowId)});
        }
    }
}

/*
 * Looks up cached synthesised audio in the tts_cache_t table of the given SQLite database.
 * findCachedEntry matches a row on the engine id and on every synthesis setting of a parameter,
 * then reads it through TtsCacheRowMapper. It can also stamp the matched row with the current time
 * in seconds.
 */
package com.sysazo.components.texttospeech;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class TtsCacheDao {
    public final NullRowMapper speakerTable;
    public final SpeakerRowMapper cacheTable;
    public final TtsCacheRowMapper cacheRowMapper;
    public final SQLiteDatabase database;


    public TtsCacheDao(SQLiteDatabase database) {

        speakerTable = new NullRowMapper(database);
        cacheTable = new SpeakerRowMapper(database);
        cacheRowMapper = new TtsCacheRowMapper(database);

        this.database = database;
    }

    /**
     * TTSキャッシュから音声データを検索します。
     *
     * @return キャッシュからヒットした音声データ。
     */
    public final TtsCacheEntry findCachedEntry(NTTtsParameter parameter, String id, boolean enableCacheFindAccessTimeStand) {
        TtsCacheEntry cache = null;
        // Only these five columns are read, so the mapper fills just the row id, versions, audio
        // and codec; all other entry fields keep their defaults.
        String sqlColumns = "SELECT id,sys_ver,speaker_rev,data,codec FROM tts_cache_t";
        // Advertiser and the cache-invalidation flag are not part of the key, so parameters that
        // differ only in those share one cached entry.
        String sqlWhere = " WHERE engine = ? AND speaker = ? AND type = ? AND text = ?"
                + " AND volume = ? AND speed = ? AND pitch = ? AND depth = ? AND latitude = ? AND longitude = ?";
        String sql = sqlColumns + sqlWhere;
        // Arguments are bound in WHERE order as strings: the engine id first, then speaker, type,
        // text, volume, speed, pitch, depth, latitude and longitude.
        ArrayList entityList = cacheRowMapper.query(sql, id, String.valueOf(parameter.getSpeaker()), String.valueOf(parameter.getType()),
                parameter.getText(), String.valueOf(parameter.getVolume()), String.valueOf(parameter.getSpeed()),
                String.valueOf(parameter.getPitch()), String.valueOf(parameter.getDepth()),
                String.valueOf(parameter.getLocationWGS().getLatitudeMillSec()), String.valueOf(parameter.getLocationWGS().getLongitudeMillSec()));
        if (!entityList.isEmpty()) {
            // When several rows match, the first row returned by the query is used.
            cache = (TtsCacheEntry) entityList.get(0);
            // キャッシュからのデータ読み出し成功時にtimestamp更新。
            if (enableCacheFindAccessTimeStand) {

                // timestamp column.
                int timestamp = (int) TimeUnit.MILLISECONDS.toSeconds(new Date().getTime());
                ContentValues arg = new ContentValues();
                arg.put("timestamp", timestamp);
                // The row is addressed by the id read back by the query.
                String whereClause = "id=" + cache.rowId;
                ((SQLiteDatabase) cacheRowMapper.database).update("tts_cache_t", arg, whereClause, null);

            }
        }
        // Null when no row matches.
        return cache;
    }
}

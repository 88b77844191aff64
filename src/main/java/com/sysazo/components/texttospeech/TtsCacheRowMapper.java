/*
 * Converts between TtsCacheEntry objects and rows of the TTS cache table. mapRow reads a query row
 * by column name, so column order does not matter and the data and codec columns may be absent.
 * toRowValues produces fifteen values in a fixed column order for writing.
 */
package com.sysazo.components.texttospeech;

import android.database.Cursor;

import cursor.ColumnIndexMap;

import database.RowMapper;

import java.io.Serializable;
import java.util.Map;

public final class TtsCacheRowMapper extends RowMapper {


    public TtsCacheRowMapper(Object database) {
        super(database);
    }

    @Override
    public final Object mapRow(ColumnIndexMap columnIndexMap) {
        TtsCacheEntry entity = new TtsCacheEntry();
        Map<String, Integer> columnIndices = columnIndexMap.columnIndexes;
        Cursor cursor = columnIndexMap.cursor;

        // idカラム。
        Integer idIndex = columnIndices.get("id");
        // A missing column name falls back to index -1, so the id, sys_ver and speaker_rev columns
        // are expected in every query that uses this mapper.
        entity.rowId = cursor.getInt(idIndex == null ? -1 : idIndex);
        // sys_verカラム。
        Integer sysVersionIndex = columnIndices.get("sys_ver");
        entity.sysVersion = cursor.getInt(sysVersionIndex == null ? -1 : sysVersionIndex);
        // speaker_revカラム。
        Integer speakerRevisionIndex = columnIndices.get("speaker_rev");
        entity.speakerRevision = cursor.getInt(speakerRevisionIndex == null ? -1 : speakerRevisionIndex);
        // dataカラム。
        if (columnIndices.get("data") != null) {
            Integer dataIndex = columnIndices.get("data");
            entity.audioData = cursor.getBlob(dataIndex == null ? -1 : dataIndex);
        }
        // codecカラム。
        if (columnIndices.get("codec") != null) {
            Integer codecIndex = columnIndices.get("codec");
            entity.codec = cursor.getString(codecIndex == null ? -1 : codecIndex);
        }
        return entity;
    }

    public final Object[] toRowValues(Serializable obj) {
        int i = 0;
        // Fifteen slots, one per assignment below; rowId is not included, so the values run from
        // sys_ver to timestamp.
        Object[] values = new Object[15];
        // The argument must be a TtsCacheEntry, or this cast throws ClassCastException.
        TtsCacheEntry entity = (TtsCacheEntry)obj;

        values[i++] = entity.sysVersion;
        values[i++] = entity.engine;
        values[i++] = entity.speaker;
        values[i++] = entity.speakerRevision;
        values[i++] = entity.type;
        values[i++] = entity.text;
        values[i++] = entity.volume;
        values[i++] = entity.speed;
        values[i++] = entity.pitch;
        values[i++] = entity.depth;
        values[i++] = entity.latitude;
        values[i++] = entity.longitude;
        // The array reference itself is stored, so the returned values share the entry's audio
        // bytes.
        values[i++] = entity.audioData;
        values[i++] = entity.codec;
        values[i++] = entity.timestamp;
        return values;
    }
}

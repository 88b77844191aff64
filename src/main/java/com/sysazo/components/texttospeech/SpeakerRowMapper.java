/*
 * Converts SpeakerRecord objects to and from database rows: toInsertValues returns speaker then
 * revision, and mapRow reads both columns by name from the cursor.
 */
package com.sysazo.components.texttospeech;

import cursor.ColumnIndexMap;
import database.RowMapper;

import java.io.Serializable;

public final class SpeakerRowMapper extends RowMapper {

    public SpeakerRowMapper(Object tableMeta) {
        super(tableMeta);
    }

    @Override
    public final Object[] toInsertValues(Serializable obj) {
        Object[] values = new Object[2];
        // An argument that is not a SpeakerRecord throws ClassCastException.
        SpeakerRecord record = (SpeakerRecord) obj;
        values[0] = record.speaker;
        values[1] = record.revision;
        return values;
    }

    @Override public final Object mapRow(ColumnIndexMap columnIndexMap) {
        SpeakerRecord record = new SpeakerRecord();
        Integer index = columnIndexMap.columnIndexes.get("speaker");
        // A column name missing from the map gives index -1, which is passed to the cursor
        // unchanged.
        int columnIndex = index == null ? -1: index;
        record.speaker = columnIndexMap.cursor.getInt(columnIndex);
        index = columnIndexMap.columnIndexes.get("revision");
        columnIndex = index == null ? -1: index;
        record.revision = columnIndexMap.cursor.getInt(columnIndex);
        return record;
    }
}

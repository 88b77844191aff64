/*
 * Row mapper that ignores the cursor and maps every row to null.
 */
package com.sysazo.components.texttospeech;

import cursor.ColumnIndexMap;
import database.RowMapper;

public final class NullRowMapper extends RowMapper {

    public NullRowMapper(Object tableMeta) {
        super(tableMeta);
    }

    @Override
    public final Object mapRow(ColumnIndexMap columnIndexMap) {
        return null;
    }
}

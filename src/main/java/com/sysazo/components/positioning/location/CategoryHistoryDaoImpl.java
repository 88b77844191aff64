package com.sysazo.components.positioning.location;

import mapdata.CategoryHistoryDao;

public final class CategoryHistoryDaoImpl implements CategoryHistoryDao {

    /**
     * Stored as passed; a null holder is kept as null.
     */
    public final PositioningHolder source;

    public CategoryHistoryDaoImpl(PositioningHolder aSource) {
        source = aSource;
    }

}

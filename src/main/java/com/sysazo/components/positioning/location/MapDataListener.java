package com.sysazo.components.positioning.location;

/**
 * Hangs on the map data loader (MfRecord.payload) so that the loader can reach the positioning
 * holder it loads for.
 */
public final class MapDataListener {

    /**
     * Stored as passed; a null holder is kept as null.
     */
    public final PositioningHolder source;

    public MapDataListener(PositioningHolder aSource) {
        source = aSource;
    }

}

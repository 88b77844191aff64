/*
 * A multi line string from NTGeoBufGeometry.parse. Each line is delta decoded, and no closing
 * point is added, unlike polygon rings.
 */
package com.sysazo.components.map3.options.access.loader.common.value.common.type;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf;

import java.util.List;

/**
 * A Geobuf multi line string.
 */
public class NTGeoBufMultiLineGeometry extends NTGeoBufGeometry {

    /**
     * One inner list per line.
     */
    private final List<List<NTGeoLocation>> mLocationsList;

    NTGeoBufMultiLineGeometry(List<List<NTGeoLocation>> locationsList) {
        super(Geobuf.Data.Geometry.Type.MULTILINESTRING);
        mLocationsList = locationsList;
    }

    /** The points of each line, line by line. */
    public List<List<NTGeoLocation>> getLocationsList() {
        // Returns the stored list itself, not a copy.
        return mLocationsList;
    }
}

/*
 * A line string decoded by NTGeoBufGeometry.parse, with delta-coded coordinates already summed
 * into absolute points.
 */
package com.sysazo.components.map3.options.access.loader.common.value.common.type;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf;

import java.util.List;

/**
 * A Geobuf line string.
 */
public class NTGeoBufLineGeometry extends NTGeoBufGeometry {

    private final List<NTGeoLocation> mLocationList;

    /**
     * Package-private, so only the parser in this package builds it.
     */
    NTGeoBufLineGeometry(List<NTGeoLocation> locationList) {
        super(Geobuf.Data.Geometry.Type.LINESTRING);
        mLocationList = locationList;
    }

    /** The points of the line, in order. */
    public List<NTGeoLocation> getLocationList() {
        // Returns the stored list itself, so callers share it.
        return mLocationList;
    }
}

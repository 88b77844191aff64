package com.sysazo.components.map3.options.access.loader.common.value.common.type;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf;

import java.util.Collections;
import java.util.List;

/**
 * A Geobuf polygon: an outer ring and any holes, each ring closed.
 */
public class NTGeoBufPolygonGeometry extends NTGeoBufGeometry {

    private final List<List<NTGeoLocation>> mRings;

    NTGeoBufPolygonGeometry(List<List<NTGeoLocation>> rings) {
        super(Geobuf.Data.Geometry.Type.POLYGON);
        mRings = rings;
    }

    /** The points of the outer ring; an empty list when there is no ring. */
    public List<NTGeoLocation> getLocationList() {
        return mRings.isEmpty() ? Collections.<NTGeoLocation>emptyList() : mRings.get(0);
    }
}

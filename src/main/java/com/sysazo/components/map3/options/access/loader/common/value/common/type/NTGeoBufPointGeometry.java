package com.sysazo.components.map3.options.access.loader.common.value.common.type;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf;

import java.util.List;

/**
 * A Geobuf point.
 */
public class NTGeoBufPointGeometry extends NTGeoBufGeometry {

    private final NTGeoLocation mLocation;

    NTGeoBufPointGeometry(List<NTGeoLocation> locations) {
        super(Geobuf.Data.Geometry.Type.POINT);
        mLocation = locations.isEmpty() ? new NTGeoLocation() : locations.get(0);
    }

    /** The point; an empty location when the message had no coordinate. */
    public NTGeoLocation getLocation() {
        return mLocation;
    }
}

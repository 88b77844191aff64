/*
 * Native route filled point by point: addLocation passes millisecond longitude and latitude,
 * addVertexData appends one float per call to a separate list, and each list has its own clear
 * method.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.common.location.NTGeoLocation;

public class NTNvLocationsRoute extends NTNvRoute {

    private static native long ndkCreate();

    private native boolean ndkAddLocation(long instance, int lng, int lat);

    private native boolean ndkClearLocation(long instance);

    private native boolean ndkAddVertexData(long instance, float vertexData);

    private native boolean ndkClearVertexDataList(long instance);

    public NTNvLocationsRoute() {
        super(ndkCreate());
    }

    public void addLocation(NTGeoLocation geoLocation) {
        // Null locations are skipped without error.
        if (geoLocation == null) {
            return;
        }
        ndkAddLocation(super.getNative(),
                geoLocation.getLongitudeMillSec(),
                geoLocation.getLatitudeMillSec());
    }

    public void addVertexData(float vertexData) {
        ndkAddVertexData(super.getNative(), vertexData);
    }

    public void clearLocation() {
        // Only the location list is cleared here; vertex data is cleared by clearVertexDataList.
        ndkClearLocation(super.getNative());
    }

    public void clearVertexDataList() {
        ndkClearVertexDataList(super.getNative());
    }

}

/*
 * A collider that answers location queries within a radius. Both the intersection and the
 * nearest-feature lookup return a NearestFeature.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

import app.map.gl.NearestFeature;

import com.sysazo.components.common.location.NTGeoLocation;

public interface NativeIGeometryCollider extends NativeICollider {

    NearestFeature intersectsExpandLocation(NTGeoLocation geoLocation, double radius);

    NearestFeature findNearestWithExpandLocation(NTGeoLocation geoLocation, double radius);
}

/*
 * Creates a native rectangle-polygon builder from two corner locations and turns it into a
 * NativeRectPolygonGeometry. The constructor is private, so instances come only from builder(),
 * which allocates the native builder at once. build() produces the geometry handle and then
 * destroys the builder handle, so each builder is meant for one build.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import com.sysazo.components.common.location.NTGeoLocation

class NativeGL3RectPolygonGeometryBuilder private constructor(
    bottomLeft: NTGeoLocation, topRight: NTGeoLocation
) {

    /**
     * Corners are sent as min latitude and longitude from bottomLeft, then max latitude and
     * longitude from topRight. For example, (35.0, 139.0) and (36.0, 140.0) become 35.0, 139.0,
     * 36.0, 140.0.
     */
    var instance: Long = ndkCreate(
        bottomLeft.latitude, bottomLeft.longitude, topRight.latitude, topRight.longitude
    )
        private set

    fun build(): NativeRectPolygonGeometry {
        // The geometry handle is taken before the builder is destroyed, because ndkBuild needs the
        // live builder. instance keeps the destroyed handle's value afterwards, so a second
        // build() would pass a released handle.
        val built = ndkBuild(instance)
        ndkDestroy(instance)
        return NativeRectPolygonGeometry(built)
    }

    private external fun ndkCreate(
        minLatitude: Double, minLongitude: Double, maxLatitude: Double, maxLongitude: Double
    ): Long
    private external fun ndkBuild(instance: Long): Long
    private external fun ndkDestroy(instance: Long): Boolean

    companion object {
        fun builder(bottomLeft: NTGeoLocation, topRight: NTGeoLocation): NativeGL3RectPolygonGeometryBuilder {
            return NativeGL3RectPolygonGeometryBuilder(bottomLeft, topRight)
        }
    }
}

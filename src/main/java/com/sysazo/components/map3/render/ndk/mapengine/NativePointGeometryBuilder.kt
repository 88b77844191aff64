/*
 * Wraps a native point-geometry builder handle that is created with the object. Each NTGeoLocation
 * is passed as a latitude and longitude pair, and build turns the accumulated state into a
 * NativePointGeometry and then destroys the builder. The constructor is private, so instances come
 * from builder(), and addLocation and clear return this for chaining.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import com.sysazo.components.common.location.NTGeoLocation

class NativePointGeometryBuilder private constructor() {

    val instance: Long = ndkCreate()

    private external fun ndkCreate(): Long

    private external fun ndkDestroy(builder : Long): Boolean

    private external fun ndkAddLocation(builder: Long, latitude: Double, longitude: Double): Long

    private external fun ndkBuild(builder: Long): Long

    private external fun ndkClear(builder: Long): Long

    /**
     * Latitude is passed before longitude, matching the order of the native parameters.
     */
    fun addLocation(location: NTGeoLocation): NativePointGeometryBuilder {
        ndkAddLocation(instance, location.latitude, location.longitude)
        return this
    }

    // The native builder is released once the geometry has been built.
    fun build(): NativePointGeometry {
        val address = ndkBuild(instance)
        ndkDestroy(instance)
        return NativePointGeometry(address)
    }

    fun clear(): NativePointGeometryBuilder {
        ndkClear(instance)
        return this
    }

    companion object {

        fun builder(): NativePointGeometryBuilder {
            return NativePointGeometryBuilder()
        }

    }

}

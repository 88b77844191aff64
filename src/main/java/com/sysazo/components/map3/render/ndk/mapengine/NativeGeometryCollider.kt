/*
 * Wraps a native geometry collider that finds map features near or intersecting a geographic
 * point. It is created on construction and bound to a data source. The collider is then
 * initialized and disposed with a graphic context, and finally destroyed. Each query makes a
 * temporary native result object, lets the native code fill it, and copies it into a
 * `NearestFeature` before the temporary object is freed.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import com.sysazo.components.common.location.NTGeoLocation
import app.map.gl.NearestFeature

class NativeGeometryCollider : NativeIGeometryCollider {

    /**
     * The handle is 0 after `destroy`. Later calls would pass 0 to the native side.
     */
    private var instance: Long = 0
        private set(value) {
            field = value
        }

    override fun getInstance(): Long = instance

    init {
        instance = ndkCreate()
    }

    override fun setDataSource(dataSource: NativeIDataSource) {
        ndkSetDataSource(instance, dataSource.instance)
    }

    /**
     * `initialize` and `dispose` both take a graphic context, separately from `destroy`, which
     * frees the collider itself.
     */
    override fun initialize(graphicContext: NativeGraphicContext) {
        ndkInitialize(instance, graphicContext.instance)
    }

    override fun dispose(graphicContext: NativeGraphicContext) {
        ndkDispose(instance, graphicContext.instance)
    }

    override fun destroy() {
        ndkDestroy(instance)
        instance = 0
    }

    /**
     * Latitude and longitude go to native code as doubles, along with the `expand` distance. The
     * key and location are read from the temporary result inside `use`, before it is destroyed.
     * The native Boolean is ignored, so the result is read whatever it returned.
     */
    override fun findNearestWithExpandLocation(location: NTGeoLocation, expand: Double): NearestFeature {
        return NativeGeometryCollisionResult.use {
            ndkFindNearestWithExpandLocation(instance, location.latitude, location.longitude, expand, it.instance)
            it.toCollisionResult()
        }
    }

    /**
     * Follows the same pattern as `findNearestWithExpandLocation` but calls the native
     * intersection test, and it also returns a `NearestFeature`.
     */
    override fun intersectsExpandLocation(location: NTGeoLocation, expand: Double): NearestFeature {
        return NativeGeometryCollisionResult.use {
            ndkIntersectsExpandLocation(instance, location.latitude, location.longitude, expand, it.instance)
            it.toCollisionResult()
        }
    }

    private external fun ndkCreate(): Long

    private external fun ndkDestroy(instance: Long): Boolean

    private external fun ndkSetDataSource(instance: Long, dataSourceInstance: Long): Boolean

    private external fun ndkInitialize(instance: Long, graphicContextInstance: Long): Boolean

    private external fun ndkDispose(instance: Long, graphicContextInstance: Long): Boolean

    private external fun ndkFindNearestWithExpandLocation(instance: Long, latitude: Double, longitude: Double, expand: Double, result: Long): Boolean

    private external fun ndkIntersectsExpandLocation(instance: Long, latitude: Double, longitude: Double, expand: Double, result: Long): Boolean
}

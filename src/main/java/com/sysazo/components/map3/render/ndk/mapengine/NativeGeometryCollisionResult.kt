/*
 * Holds a native result object for collider queries and copies its key string and nearest point
 * into a `NearestFeature`. The companion `use` is the only way to create one. It runs a callback
 * and then destroys the native object.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import android.graphics.PointF
import app.map.gl.NearestFeature

/**
 * The private constructor makes `use` the only place where results are created and destroyed.
 */
class NativeGeometryCollisionResult private constructor() {

    var instance: Long = 0
        private set(value) {
            field = value
        }

    init {
        instance = ndkCreate()
    }

    fun destroy() {
        ndkDestroy(instance)
        instance = 0
    }

    private external fun ndkCreate(): Long

    private external fun ndkDestroy(instance: Long): Boolean

    private external fun ndkGetKeyString(instance: Long): String

    private external fun ndkGetNearestLocation(instance: Long, location: PointF): Boolean

    /**
     * The key is read as a string. The point is written by native code into a fresh `PointF` that
     * is passed in as an output argument.
     */
    fun toCollisionResult(): NearestFeature {
        val key = ndkGetKeyString(instance)
        val nearest = PointF()
        ndkGetNearestLocation(instance, nearest)
        return NearestFeature(key, nearest)
    }

    companion object {

        /** Runs [action] with a temporary native result and destroys it afterwards. */
        fun <R> use(action: (NativeGeometryCollisionResult) -> R): R {
            val collisionResult = NativeGeometryCollisionResult()
            // The callback must read all data it needs before this returns, because the native
            // object is destroyed next. Only the callback's return value remains.
            val result = action(collisionResult)
            collisionResult.destroy()
            return result
        }
    }
}

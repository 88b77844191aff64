package app.map.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativeGeometryCollider

/**
 * Holds the native collider that finds the drawn line feature nearest a touched location.
 */
class GeometryCollider {

    val nativeObject: Any = NativeGeometryCollider()
}

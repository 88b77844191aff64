/*
 * A geometry subtype for polygons, adding no members.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeIPolygonGeometry extends NativeIGeometry {
}

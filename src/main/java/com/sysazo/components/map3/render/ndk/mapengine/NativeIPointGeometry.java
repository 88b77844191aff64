/*
 * A geometry subtype for points, adding no members.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeIPointGeometry extends NativeIGeometry {
}

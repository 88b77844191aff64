/*
 * A geometry subtype for lines, adding no members.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeILineGeometry extends NativeIGeometry {
}

/*
 * A renderer subtype for polygons, adding no members.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeIPolygonRenderer extends NativeIRenderer {
}

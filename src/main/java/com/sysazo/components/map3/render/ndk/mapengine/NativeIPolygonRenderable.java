/*
 * A renderable whose getGeometry narrows the result to polygon geometry.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeIPolygonRenderable extends NativeIRenderable {

    NativeIPolygonGeometry getGeometry();
}

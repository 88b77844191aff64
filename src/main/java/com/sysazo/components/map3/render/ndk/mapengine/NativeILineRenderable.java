/*
 * A renderable whose getGeometry narrows the result to line geometry.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeILineRenderable extends NativeIRenderable {

    NativeILineGeometry getGeometry();
}

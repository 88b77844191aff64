/*
 * A renderable whose getGeometry narrows the result to point geometry.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeIPointRenderable extends NativeIRenderable {

    NativeIPointGeometry getGeometry();
}

/*
 * A renderer subtype for points, adding no members.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeIPointRenderer extends NativeIRenderer {
}

/*
 * A renderer subtype for lines, adding no members.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeILineRenderer extends NativeIRenderer {
}

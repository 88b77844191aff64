/*
 * Exposes the long handle of a native index buffer.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeIIndexBuffer {

    long getInstance();
}

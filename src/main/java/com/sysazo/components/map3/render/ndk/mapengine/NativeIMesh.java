/*
 * Exposes the long handle of a native mesh.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeIMesh {

    long getInstance();
}

/*
 * A native geometry handle that must be destroyed explicitly.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeIGeometry {

    long getInstance();

    void destroy();
}

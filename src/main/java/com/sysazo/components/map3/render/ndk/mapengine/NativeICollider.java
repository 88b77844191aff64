/*
 * A native collider that takes a graphics context for initialize and dispose and reads from a data
 * source.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeICollider {

    long getInstance();

    void initialize(NativeGraphicContext graphicContext);

    void dispose(NativeGraphicContext graphicContext);

    void setDataSource(NativeIDataSource dataSource);

    void destroy();
}

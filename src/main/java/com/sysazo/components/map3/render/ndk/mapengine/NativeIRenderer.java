/*
 * A native renderer that reads from a data source and draws with a context and projection camera.
 * draw returns a boolean, and the renderer has its own initialize, dispose and destroy lifecycle.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

public interface NativeIRenderer {

    long getInstance();

    void initialize(NativeGraphicContext graphicContext);

    void dispose(NativeGraphicContext graphicContext);

    void setDataSource(NativeIDataSource dataSource);

    boolean draw(NativeGraphicContext graphicContext, NTNvProjectionCamera camera);

    void destroy();
}

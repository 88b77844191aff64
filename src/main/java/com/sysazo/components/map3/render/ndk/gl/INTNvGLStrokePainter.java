/*
 * Stroke painter contract: native handle, per-frame hook, unload notice and teardown.
 */
package com.sysazo.components.map3.render.ndk.gl;

import app.map.gl.GraphicContext;

public interface INTNvGLStrokePainter {

    void destroy(GraphicContext gl);

    void preRender(GraphicContext gl);

    void onUnload();

    long getNative();

}

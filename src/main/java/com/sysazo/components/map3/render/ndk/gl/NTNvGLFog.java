/*
 * Forwards fog control to native code through static methods, each passing the graphics context's
 * native instance and, where needed, the camera's native handle. Enable and Update take the
 * camera, SetColor takes RGB floats, and Disable takes only the context. The native boolean
 * results are not returned to callers.
 */
package com.sysazo.components.map3.render.ndk.gl;

import app.map.gl.GraphicContext;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

public class NTNvGLFog {

    public static void Enable(GraphicContext gl, NTNvProjectionCamera camera) {
        ndkEnable(gl.getNativeContext().getInstance(), camera.getNative());
    }

    public static void SetColor(GraphicContext gl, float r, float g, float b) {
        ndkSetColor(gl.getNativeContext().getInstance(), r, g, b);
    }

    private static native boolean ndkSetColor(long glinfo, float r, float g, float b);

    public static void Update(GraphicContext gl, NTNvProjectionCamera camera) {
        ndkUpdate(gl.getNativeContext().getInstance(), camera.getNative());
    }

    public static void Disable(GraphicContext gl) {
        ndkDisable(gl.getNativeContext().getInstance());
    }

    private static native boolean ndkEnable(long l, long value);

    private static native boolean ndkUpdate(long l, long value);

    private static native boolean ndkDisable(long l);
}

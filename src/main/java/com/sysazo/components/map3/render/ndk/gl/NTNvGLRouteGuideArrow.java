/*
 * Wraps one native route guide arrow object whose handle is created in the constructor and
 * released by destroy. Setters push a route handle, a position along it, arrow geometry and inline
 * and outline styles into that object. render draws it with the given context and camera. Every
 * call passes mInstance, so all setters and render belong between construction and destroy.
 */
package com.sysazo.components.map3.render.ndk.gl;

import app.map.gl.GraphicContext;

import android.graphics.Color;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

public class NTNvGLRouteGuideArrow {

    /**
     * Native object handle from ndkCreate; destroy resets it to 0.
     */
    private long mInstance;

    static {
        // Loaded once at class initialisation, so the native methods are bound before the
        // constructor's ndkCreate runs.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvSearcher");
        System.loadLibrary("NvRendererUtil");
    }

    public NTNvGLRouteGuideArrow() {
        mInstance = ndkCreate();
    }

    /**
     * After this the handle is 0, and any later call forwards 0 to native code.
     */
    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public void render(GraphicContext gl, NTNvProjectionCamera camera) {
        ndkRender(mInstance, gl.getNativeContext().getInstance(), camera.getNative());
    }

    private native boolean ndkRender(long l, long value, long value1);

    /**
     * The route is an opaque native handle, passed through unchanged.
     */
    public void setRoute(long route) {
        ndkSetRoute(mInstance, route);
    }

    private native boolean ndkSetRoute(long l, long value);

    public void setRoutePosition(int routeNo, int sectionNo, int offset) {
        ndkSetRoutePosition(mInstance, routeNo, sectionNo, offset);
    }

    private native boolean ndkSetRoutePosition(long l, int routeNo, int sectionNo, int offset);

    public void setIsPixelLength(boolean isPixelLength) {
        ndkSetIsPixelLength(mInstance, isPixelLength);
    }

    private native boolean ndkSetIsPixelLength(long l, boolean isPixelLength);

    public void setBodyLength(float length) {
        ndkSetBodyLength(mInstance, length);
    }

    private native boolean ndkSetBodyLength(long l, float length);

    public void setHeadLength(float length) {
        ndkSetHeadLength(mInstance, length);
    }

    private native boolean ndkSetHeadLength(long l, float length);

    public void setIsCircleCap(boolean isCircleCap) {
        ndkSetIsCircleCap(mInstance, isCircleCap);
    }

    private native boolean ndkSetIsCircleCap(long l, boolean isCircleCap);

    public void setIsSharpArrow(boolean isSharpArrow) {
        ndkSetIsSharpArrow(mInstance, isSharpArrow);
    }

    private native boolean ndkSetIsSharpArrow(long l, boolean isSharpArrow);

    /**
     * Splits the packed ARGB colour into components and sends them with the width; for example
     * 0x80FF0000 sends r 255, g 0, b 0, a 128.
     */
    public void setInlineStyle(int color, float width) {
        ndkSetInlineStyle(mInstance, Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color), width);
    }

    private native boolean ndkSetInlineStyle(long l, int r, int g, int b, int a, float width);

    /**
     * Same split as setInlineStyle, applied to the outline.
     */
    public void setOutlineStyle(int color, float width) {
        ndkSetOutlineStyle(mInstance, Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color), width);
    }

    private native boolean ndkSetOutlineStyle(long l, int r, int g, int b, int a, float width);

    private native long ndkCreate();

    private native boolean ndkDestroy(long l);
}

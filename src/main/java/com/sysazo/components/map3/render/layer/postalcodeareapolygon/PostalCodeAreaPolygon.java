/*
 * Wraps a native GL polygon for a postal-code area and keeps its fill colour, outline colour and
 * outline width in fields, so values set here persist while the native polygon is absent and are
 * pushed to it whenever it exists. Rendering, the bounds test and destruction all go through
 * mNvGlPolygon and mGeoRect, which are cleared together. Once they are cleared, rendering draws
 * nothing and no rectangle intersects. Mutating methods are synchronized against onRender.
 */
package com.sysazo.components.map3.render.layer.postalcodeareapolygon;

import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import android.content.Context;
import android.graphics.Color;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.gl.polygon.NTNvGLPolygon;

public abstract class PostalCodeAreaPolygon extends PostalCodeAreaFigure {

    /**
     * Fill defaults to a translucent colour (alpha 64 of 255), and the outline default below is
     * the same RGB at full opacity.
     */
    private static final int DEFAUL_CENTER_COLOR = Color.argb(64, 255, 0, 64);
    private static final int DEFAUL_OUTSIDE_OLOR = Color.argb(255, 255, 0, 64);

    protected NTGeoRect mGeoRect;
    protected NTNvGLPolygon mNvGlPolygon;

    protected int mColor = DEFAUL_CENTER_COLOR;
    protected int mLineColor = DEFAUL_OUTSIDE_OLOR;
    protected float mLineWidth = 0.0f;

    public PostalCodeAreaPolygon(Context context, boolean isRemainBuffer) {
        super(context, isRemainBuffer);
    }

    @Override
    void destroy() {
        destroyGLPolygon();
    }

    public synchronized void destroyGLPolygon() {
        if (mNvGlPolygon != null) {
            mNvGlPolygon.destroy();
            mNvGlPolygon = null;
            // Bounds are dropped with the polygon, so isInGeoRect returns false until a subclass
            // sets both again.
            mGeoRect = null;
        }
    }

    @Override
    public void dispose(GraphicContext g) {

    }

    public int getColor() {
        return mColor;
    }

    public NTGeoRect getGeoRect() {
        return mGeoRect;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    @Override
    public boolean isInGeoRect(NTGeoRect geoRect) {
        if (mGeoRect == null) {
            return false;
        }
        return mGeoRect.intersects(geoRect);
    }

    @Override
    public synchronized void onRender(GraphicContext graphicContext, RenderCallback renderCallback) {
        if (mNvGlPolygon == null) {
            return;
        }
        // The callback must be a MapRenderer, whose viewport supplies the camera for the native
        // draw.
        mNvGlPolygon.render(graphicContext, ((MapRenderer) renderCallback).viewport);
    }

    @Override
    public void onUnload() {
    }

    public synchronized void setColor(int color) {
        mColor = color;
        if (mNvGlPolygon != null) {
            mNvGlPolygon.setColor(color);
        }
        // update() runs after the field is stored, even when no native polygon exists yet.
        update();
    }

    public synchronized void setLineColor(int lineColor) {
        mLineColor = lineColor;
        if (mNvGlPolygon != null) {
            mNvGlPolygon.setLineColor(lineColor);
        }
        update();
    }

    public synchronized void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        if (mNvGlPolygon != null) {
            mNvGlPolygon.setLineWidth(lineWidth);
        }
        update();
    }
}

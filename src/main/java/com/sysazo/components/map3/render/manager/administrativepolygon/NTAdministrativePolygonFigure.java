/*
 * Wraps one administrative polygon as a figure. The constructor feeds a binary blob and style data
 * to NTNvGLBinaryPolygonBuilder, keeping the native GL polygon, its geographic bounds and the zoom
 * range. destroy releases the GL polygon.
 */
package com.sysazo.components.map3.render.manager.administrativepolygon;

import android.content.Context;

import com.sysazo.components.map3.render.layer.figure.AbstractPolygonFigure;
import com.sysazo.components.map3.render.ndk.gl.polygon.NTNvGLBinaryPolygonBuilder;

/**
 * 行政域ポリゴンのフィギアです.
 */
public class NTAdministrativePolygonFigure extends AbstractPolygonFigure {

    private String mCode;

    public NTAdministrativePolygonFigure(Context context, String code, byte[] binary, NTAdministrativePolygonData polygonData) {
        super(context, true);
        mCode = code;
        createNvGlPolygon(binary, polygonData);
    }

    private void createNvGlPolygon(byte[] binary, NTAdministrativePolygonData polygonData) {
        final NTNvGLBinaryPolygonBuilder polygonBuilder = new NTNvGLBinaryPolygonBuilder();
        polygonBuilder.setBinary(binary);
        mGeoRect = polygonBuilder.getGeoRect();
        polygonBuilder.setColor(polygonData.getPolygonColor());
        polygonBuilder.setLineColor(polygonData.getPolylineColor());
        polygonBuilder.setLineWidth(polygonData.getPolylineWidth());
        setZoomRange(polygonData.getZoomRange());
        mNvGlPolygon = polygonBuilder.build();
        // Only the built polygon is kept, so the builder is destroyed as soon as build returns.
        polygonBuilder.destroy();
    }

    public void destroy() {
        destroyGLPolygon();
    }
}

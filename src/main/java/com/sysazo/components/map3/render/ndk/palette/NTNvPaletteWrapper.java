package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Typeface;

import com.sysazo.components.map3.render.manager.palette.type.NTPalettePolygonPaint;
import com.sysazo.components.map3.render.manager.palette.type.NTPaletteSymbolPaint;

import java.util.Map;

/**
 * A palette with paints of some object kinds replaced by the app (polygon colours, symbol icons).
 * Everything else comes from the wrapped palette; the overrides are handed to the native palette
 * so the renderer draws with them too. Destroying the wrapper destroys the wrapped palette.
 */
public class NTNvPaletteWrapper implements INTNvPalette {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private final INTNvPalette mPalette;

    public NTNvPaletteWrapper(INTNvPalette palette) {
        mPalette = palette;
    }

    /** Draws polygons of the kind label with paint instead of the palette's own paint. */
    public void setModifyPolygonPaint(String label, NTPalettePolygonPaint paint) {
        ndkSetModifyPolygonPaint(getNative(), label, paint.getFillColor(), paint.getStrokeColor());
    }

    public void removeModifyPolygonPaint(String label) {
        ndkRemoveModifyPolygonPaint(getNative(), label);
    }

    /** Draws icons of the kind label as paint says instead of as the palette says. */
    public void setModifyIconPaint(String label, NTPaletteSymbolPaint paint) {
        ndkSetModifyIconPaint(getNative(), label, paint.isVisible(), paint.getScale());
    }

    public void removeIconPaint(String label) {
        ndkRemoveModifyIconPaint(getNative(), label);
    }

    @Override
    public long getNative() {
        return mPalette.getNative();
    }

    @Override
    public void destroy() {
        mPalette.destroy();
    }

    @Override
    public int getMode() {
        return mPalette.getMode();
    }

    @Override
    public void setMode(int mode) {
        mPalette.setMode(mode);
    }

    @Override
    public int getLayer() {
        return mPalette.getLayer();
    }

    @Override
    public void updateLayer(int meshScale, float meshZoom) {
        mPalette.updateLayer(meshScale, meshZoom);
    }

    @Override
    public NTNvPalettePolylinePaint getPolylinePaint(long ntjCode) {
        return mPalette.getPolylinePaint(ntjCode);
    }

    @Override
    public NTNvPaletteAnnotationPaint getAnnotationPaint(long ntjCode, float ratio, Typeface typeface) {
        return mPalette.getAnnotationPaint(ntjCode, ratio, typeface);
    }

    @Override
    public NTNvPaletteAnnotationPaint getAnnotationPaint(long ntjCode, float ratio, Typeface typeface, float allowance) {
        return mPalette.getAnnotationPaint(ntjCode, ratio, typeface, allowance);
    }

    @Override
    public NTNvPaletteMatPaint getMatPaint(long ntjCode) {
        return mPalette.getMatPaint(ntjCode);
    }

    @Override
    public NTNvPaletteIconPaint getIconPaint(long ntjCode) {
        return mPalette.getIconPaint(ntjCode);
    }

    @Override
    public NTNvPaletteMarkPaint getMarkPaint(long ntjCode) {
        return mPalette.getMarkPaint(ntjCode);
    }

    @Override
    public NTNvPaletteImage getSymbolImage() {
        return mPalette.getSymbolImage();
    }

    @Override
    public NTNvPaletteImage getMarkImage() {
        return mPalette.getMarkImage();
    }

    @Override
    public Map<String, byte[]> getTextureMap() {
        return mPalette.getTextureMap();
    }

    private static native boolean ndkSetModifyPolygonPaint(long palette, String label, int fillColor, int strokeColor);

    private static native boolean ndkRemoveModifyPolygonPaint(long palette, String label);

    private static native boolean ndkSetModifyIconPaint(long palette, String label, boolean visible, float scale);

    private static native boolean ndkRemoveModifyIconPaint(long palette, String label);
}

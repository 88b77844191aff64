package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Typeface;

import java.util.Map;

/**
 * 描画パレット(NvRenderer).<br>
 * A palette tells the renderers how each map object (by its NTJ code) is drawn: line, polygon,
 * annotation text, icon and mark paints, and the symbol/mark image sheets the icons are cut from.
 * The layer depends on the scale, so updateLayer is called whenever the mesh scale changes.
 */
public interface INTNvPalette {

    /** The native palette handle (0 when destroyed or not loaded). */
    long getNative();

    void destroy();

    /** Palette mode: the type code OR the day/night code. */
    int getMode();

    void setMode(int mode);

    /** The palette layer chosen by the last updateLayer (-1 when none). */
    int getLayer();

    /**
     * Chooses the layer for a mesh level and the zoom within it (for tile drawing, the merge level
     * and the display ratio).
     */
    void updateLayer(int meshScale, float meshZoom);

    NTNvPalettePolylinePaint getPolylinePaint(long ntjCode);

    NTNvPaletteAnnotationPaint getAnnotationPaint(long ntjCode, float ratio, Typeface typeface);

    NTNvPaletteAnnotationPaint getAnnotationPaint(long ntjCode, float ratio, Typeface typeface, float allowance);

    NTNvPaletteMatPaint getMatPaint(long ntjCode);

    NTNvPaletteIconPaint getIconPaint(long ntjCode);

    NTNvPaletteMarkPaint getMarkPaint(long ntjCode);

    /** The sheet the icons are cut from. */
    NTNvPaletteImage getSymbolImage();

    /** The sheet the marks are cut from. */
    NTNvPaletteImage getMarkImage();

    /** Textures of the palette by name (fill patterns of polygons). */
    Map<String, byte[]> getTextureMap();
}

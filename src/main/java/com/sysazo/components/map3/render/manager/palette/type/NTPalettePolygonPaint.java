package com.sysazo.components.map3.render.manager.palette.type;

/**
 * パレットのポリゴン描画設定の上書き: the fill and outline colours a kind of polygon is drawn with.
 */
public class NTPalettePolygonPaint {

    private final int mFillColor;
    private final int mStrokeColor;

    public NTPalettePolygonPaint(int fillColor, int strokeColor) {
        mFillColor = fillColor;
        mStrokeColor = strokeColor;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }
}

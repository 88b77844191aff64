package com.sysazo.components.map3.render.manager.palette.type;

/**
 * パレットの記号描画設定の上書き: whether a kind of symbol is shown, and at what scale.
 */
public class NTPaletteSymbolPaint {

    private final boolean mVisible;
    private final float mScale;

    public NTPaletteSymbolPaint(boolean visible, float scale) {
        mVisible = visible;
        mScale = scale;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public float getScale() {
        return mScale;
    }
}

/*
 * Holds the colours and widths of the two strokes for a regulated road line: an inner line and a
 * wider outline drawn around it. The context constructor fills in red inside and white outside,
 * with 4 and 8 dp converted to pixels by the display density.
 */
package com.sysazo.components.map3.render.manager.roadregulation.tool;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;

/**
 * 通行規制ポリライン描画用スタイル(内側の線と外側の縁取り).
 */
public class NTRoadRegulationLineStyle {

    private static final int DEFAULT_IN_COLOR = Color.rgb(230, 0, 18);
    private static final int DEFAULT_OUT_COLOR = Color.rgb(255, 255, 255);

    /**
     * Default widths are in dp and scaled by screen density, as for the road width lines.
     */
    private static final float DEFAULT_IN_WIDTH = 4f;
    private static final float DEFAULT_OUT_WIDTH = 8f;

    private final int mInColor;
    private final int mOutColor;
    private final float mInLineWidth;
    private final float mOutLineWidth;

    public NTRoadRegulationLineStyle(@NonNull Context context) {
        // At a density of 2.0 the default widths become 8 px inside and 16 px outside.
        this(DEFAULT_IN_COLOR, DEFAULT_OUT_COLOR,
                DEFAULT_IN_WIDTH * context.getResources().getDisplayMetrics().density,
                DEFAULT_OUT_WIDTH * context.getResources().getDisplayMetrics().density);
    }

    /**
     * An outer width of 0 or less draws the inner line only.
     */
    public NTRoadRegulationLineStyle(int inColor, int outColor, float inLineWidth, float outLineWidth) {
        // All values are stored as given, with no range checks; the widths are taken to be in
        // pixels.
        mInColor = inColor;
        mOutColor = outColor;
        mInLineWidth = inLineWidth;
        mOutLineWidth = outLineWidth;
    }

    public int getInColor() {
        return mInColor;
    }

    public int getOutColor() {
        return mOutColor;
    }

    public float getInLineWidth() {
        return mInLineWidth;
    }

    public float getOutLineWidth() {
        return mOutLineWidth;
    }
}

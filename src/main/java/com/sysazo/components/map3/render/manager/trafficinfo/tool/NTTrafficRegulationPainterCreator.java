/*
 * Builds the stroke painters for traffic regulation lines at one zoom. The public entry takes a
 * zoom, a lighting mode and a line info mode, and picks colors from a line color object for that
 * lighting mode. It reads widths and offsets from the default size table when the mode is DEFAULT
 * and from the fit table otherwise. Every size is multiplied by the display density read once in
 * the constructor. Ordinary and express roads each get a painter list built as an outer stroke and
 * then an inner stroke, and the holder that wraps both lists also receives the offsets and how
 * they change toward the next zoom.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import traffic.regulation.LightingMode;
import traffic.regulation.LineInfoMode;

import app.stroke.StrokeColorUtilsKt;

import android.content.Context;
import android.util.DisplayMetrics;

import ui.strokestyle.SolidStrokeStyle;

import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationLineColor;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationLineColorParam;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficRegulationZoomSpecLineStyle.NTTrafficRegulationLineDefaultSize;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficRegulationZoomSpecLineStyle.NTTrafficRegulationLineFitSize;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.List;

public class NTTrafficRegulationPainterCreator {

    /**
     * Android display density factor, set once by the constructor; every width, offset and
     * variation below is multiplied by it.
     */
    private final float mDensity;
    /**
     * Created once when the class loads and shared by every creator that is called through the
     * overload without a line color.
     */
    private static final NTTrafficRegulationLineColor DEFAULT_LINE_COLOR = NTTrafficRegulationLineColor.createDefaultLineColor();

    public NTTrafficRegulationPainterHolder createPainterHolder(final int zoom, final LightingMode lightingMode, final LineInfoMode lineInfoMode) {
        return createPainterHolder(zoom, lightingMode, lineInfoMode, DEFAULT_LINE_COLOR);
    }

    public NTTrafficRegulationPainterHolder createPainterHolder(final int zoom, final LightingMode lightingMode, final LineInfoMode lineInfoMode, final NTTrafficRegulationLineColor lineColor) {
        // Only the lighting mode picks the colors; the zoom and line info mode affect sizes only.
        NTTrafficRegulationLineColorParam colorParam = lineColor.getLineColorParam(lightingMode);
        final NTTrafficRegulationLineSizeParam sizeParam = new NTTrafficRegulationLineSizeParam();
        if (lineInfoMode == LineInfoMode.DEFAULT) {
            final NTTrafficRegulationLineDefaultSize defaultSize = NTTrafficRegulationLineDefaultSize.findSizeSpec(zoom);
            // The row for zoom+1 is read only to get the change in offset per zoom step.
            NTTrafficRegulationLineDefaultSize nextDefaultSize = NTTrafficRegulationLineDefaultSize.findSizeSpec(zoom + 1);
            // At the top zoom of the table the next lookup yields NONE, so the current row is
            // reused and both variations come out 0.
            if (nextDefaultSize == NTTrafficRegulationLineDefaultSize.NONE) {
                nextDefaultSize = defaultSize;
            }
            sizeParam.ordinaryInWidth = defaultSize.ordinaryInWidth * mDensity;
            sizeParam.ordinaryOutWidth = defaultSize.ordinaryOutWidth * mDensity;
            sizeParam.expressInWidth = defaultSize.expressInWidth * mDensity;
            sizeParam.expressOutWidth = defaultSize.expressOutWidth * mDensity;
            sizeParam.ordinaryOffset = defaultSize.ordinaryOffset * mDensity;
            // Variation is the next zoom's offset minus this one's, scaled by density: with
            // offsets 4.5 and 6.0 and a density of 2.0, the offset is 9.0 and the variation is
            // 3.0.
            sizeParam.ordinaryVariation = (nextDefaultSize.ordinaryOffset - defaultSize.ordinaryOffset) * mDensity;
            sizeParam.expressOffset = defaultSize.expressOffset * mDensity;
            sizeParam.expressVariation = (nextDefaultSize.expressOffset - defaultSize.expressOffset) * mDensity;
        } else {
            NTTrafficRegulationLineFitSize fitSize = NTTrafficRegulationLineFitSize.findSizeSpec(zoom);
            NTTrafficRegulationLineFitSize nextFitSize = NTTrafficRegulationLineFitSize.findSizeSpec(zoom + 1);
            if (nextFitSize == NTTrafficRegulationLineFitSize.NONE) {
                nextFitSize = fitSize;
            }
            sizeParam.ordinaryInWidth = fitSize.ordinaryInWidth * mDensity;
            sizeParam.ordinaryOutWidth = fitSize.ordinaryOutWidth * mDensity;
            sizeParam.expressInWidth = fitSize.expressInWidth * mDensity;
            sizeParam.expressOutWidth = fitSize.expressOutWidth * mDensity;
            sizeParam.ordinaryOffset = fitSize.ordinaryOffset * mDensity;
            sizeParam.ordinaryVariation = (nextFitSize.ordinaryOffset - fitSize.ordinaryOffset) * mDensity;
            sizeParam.expressOffset = fitSize.expressOffset * mDensity;
            sizeParam.expressVariation = (nextFitSize.expressOffset - fitSize.expressOffset) * mDensity;
        }
        return createPainterHolder(colorParam, sizeParam);
    }

    private NTTrafficRegulationPainterHolder createPainterHolder(NTTrafficRegulationLineColorParam colorParam, NTTrafficRegulationLineSizeParam sizeParam) {
        // The painter group is built first, and the offsets are set on the holder after it exists.
        NTTrafficRegulationPainterHolder holder = NTTrafficRegulationPainterHolder.createPainterHolder(createPainterGroup(colorParam, sizeParam));
        // Argument order is ordinary offset, ordinary variation, express offset, express
        // variation.
        holder.setOffset(sizeParam.ordinaryOffset, sizeParam.ordinaryVariation, sizeParam.expressOffset, sizeParam.expressVariation);
        return holder;
    }

    public NTTrafficRegulationPainterCreator(Context context) {
        // Density is read once here and kept in a final field, so later changes to the display
        // metrics are not seen by this creator.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mDensity = metrics.density;
    }

    private NTTrafficRegulationPainterHolder.NTTrafficRegulationPainterGroup createPainterGroup(final NTTrafficRegulationLineColorParam colorParam, final NTTrafficRegulationLineSizeParam sizeParam) {
        // Ordinary and express painters share the base and background colors and differ only in
        // their widths.
        final List<INTNvGLStrokePainter> ordinaryPainters = createRegulationColorStyle(
                sizeParam.ordinaryInWidth,
                sizeParam.ordinaryOutWidth,
                colorParam.baseColor,
                colorParam.backgroundColor
        );
        final List<INTNvGLStrokePainter> expressPainters = createRegulationColorStyle(
                sizeParam.expressInWidth,
                sizeParam.expressOutWidth,
                colorParam.baseColor,
                colorParam.backgroundColor
        );
        return new NTTrafficRegulationPainterHolder.NTTrafficRegulationPainterGroup(
                ordinaryPainters,
                expressPainters);
    }

    private List<INTNvGLStrokePainter> createRegulationColorStyle(float inWidth, float outWidth, int baseColor, int shadowColor) {
        // A width of 0 still passes the >= 0 checks, so a zero-width stroke is added; only a
        // negative width leaves its stroke out.
        final ArrayList strokeStyles = new ArrayList<>();
        // The outer (background) stroke is added first so that the inner stroke is drawn over it
        if (outWidth >= 0) {
            // The background color serves as the color of this outer stroke.
            strokeStyles.add(new SolidStrokeStyle(shadowColor, outWidth, true));
        }
        if (inWidth >= 0) {
            strokeStyles.add(new SolidStrokeStyle(baseColor, inWidth, true));
        }
        return StrokeColorUtilsKt.collectStrokeColors(strokeStyles);
    }
}

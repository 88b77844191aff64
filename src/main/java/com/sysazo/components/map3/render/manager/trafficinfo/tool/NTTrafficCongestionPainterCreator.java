/*
 * Builds the stroke painters and stroke styles that draw traffic congestion lines for one zoom
 * level, lighting mode and road display mode. The public createPainterHolder takes colours from
 * the given or default colour set and sizes from the per-zoom size specs, and scales every size by
 * the screen density. The private overload then builds one painter group for VICS data and one for
 * probe data, and wraps them in a holder together with the displayed road types and the offsets.
 * Each group holds, for ordinary and express roads, a painter list and a style list per jam level.
 * It holds fine-level entries only when the zoom's display spec enables them. The only instance
 * state is the density, read once at construction.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import traffic.regulation.LineInfoMode;
import traffic.regulation.LightingMode;

import app.stroke.StrokeColorUtilsKt;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import ui.strokestyle.StrokeStyle;
import ui.strokestyle.ColorStrokeStyle;
import ui.strokestyle.SolidStrokeStyle;

import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionLineColor;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionLineColorParam;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficCongestionPainterHolder.NTTrafficCongestionPainterGroup;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDispParam;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.List;

public class NTTrafficCongestionPainterCreator {

    /**
     * Shared colour set, created once when the class loads, used by the overload that takes no
     * colour argument.
     */
    private static final NTTrafficCongestionLineColor DEFAULT_LINE_COLOR = NTTrafficCongestionLineColor.createDefaultLineColor();

    /**
     * Scale factor applied to every spec size: widths, offsets, variations and dash lengths. For
     * example, a width of 4 at density 2.0 becomes 8.
     */
    private final float mDensity;

    /**
     * Reads the density once; this instance does not see later changes to the context's display
     * metrics.
     */
    public NTTrafficCongestionPainterCreator(final Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        mDensity = metrics.density;
    }

    /**
     * ペインターを保持したホルダーを生成する.
     *
     * @param zoomLevel                 ズームレベル
     * @param lightingMode              表示モード
     * @param lineInfoMode              道路表示モード
     * @param isOrdinaryLineArrowNotDisp 表示方向矢印の表示可否(VICS)
     * @param isExpressLineArrowNotDisp  表示方向矢印の表示可否(プローブ)
     * @return ペインターを保持したホルダー
     */
    public NTTrafficCongestionPainterHolder createPainterHolder(int zoomLevel, LightingMode lightingMode, LineInfoMode lineInfoMode,
                                                                boolean isOrdinaryLineArrowNotDisp,
                                                                boolean isExpressLineArrowNotDisp) {
        // Delegates with the default colour set, so the result is the same as passing
        // DEFAULT_LINE_COLOR to the other overload.
        return createPainterHolder(zoomLevel, lightingMode, lineInfoMode, DEFAULT_LINE_COLOR, isOrdinaryLineArrowNotDisp, isExpressLineArrowNotDisp);
    }

    /**
     * ペインターを保持したホルダーを生成する.
     *
     * @param zoomLevel                 ズームレベル
     * @param lightingMode              表示モード
     * @param lineInfoMode              道路表示モード
     * @param trafficLineColor          渋滞色
     * @param isOrdinaryLineArrowNotDisp 表示方向矢印の表示可否(VICS)
     * @param isExpressLineArrowNotDisp  表示方向矢印の表示可否(プローブ)
     * @return ペインターを保持したホルダー
     */
    public NTTrafficCongestionPainterHolder createPainterHolder(final int zoomLevel, final LightingMode lightingMode, final LineInfoMode lineInfoMode,
                                                                NTTrafficCongestionLineColor trafficLineColor,
                                                                boolean isOrdinaryLineArrowNotDisp,
                                                                boolean isExpressLineArrowNotDisp) {
        // Colours depend on the lighting mode. The ordinary set also supplies the background
        // colour that createPainterGroup uses as the outline for both road types.
        NTTrafficCongestionLineColorParam ordinaryColorParam = trafficLineColor.getOrdinaryLineColorParam(lightingMode);
        NTTrafficCongestionLineColorParam expressColorParam = trafficLineColor.getExpressLineColorParam(lightingMode);

        // The display spec for this zoom decides whether arrows may be enabled, whether fine
        // painters and styles are built, and which detailed road types the holder reports.
        NTTrafficCongestionLineDispParam dispParam = NTTrafficCongestionLineDispParam.findParamSpec(zoomLevel);
        NTTrafficCongestionLineSizeParam sizeParam = new NTTrafficCongestionLineSizeParam();

        // DEFAULT uses the default-size table and any other mode uses the fit-size table; both
        // branches compute the same fields in the same way.
        if (lineInfoMode == LineInfoMode.DEFAULT) {
            // 次のズームレベルとの差分からオフセット変化量を求める
            NTTrafficCongestionLineDefaultSize sizeSpecNowZoomLevel = NTTrafficCongestionLineDefaultSize.findSizeSpec(zoomLevel);
            // Looking up zoomLevel + 1 gives the next level's offsets, so each variation is the
            // offset change across one zoom step.
            NTTrafficCongestionLineDefaultSize sizeSpecNextZoomLevel = NTTrafficCongestionLineDefaultSize.findSizeSpec(zoomLevel + 1);
            // When the next level has no spec, the current spec is reused, so both variations
            // become 0. At density 2.0, ordinary offsets of 3 now and 4 next give ordinaryOffset 6
            // and ordinaryVariation 2; with NONE next, the variation is 0.
            if (sizeSpecNextZoomLevel == NTTrafficCongestionLineDefaultSize.NONE) {
                sizeSpecNextZoomLevel = sizeSpecNowZoomLevel;
            }
            sizeParam.ordinaryInWidth = sizeSpecNowZoomLevel.ordinaryInWidth * mDensity;
            sizeParam.ordinaryOutWidth = sizeSpecNowZoomLevel.ordinaryOutWidth * mDensity;
            sizeParam.expressInWidth = sizeSpecNowZoomLevel.expressInWidth * mDensity;
            sizeParam.expressOutWidth = sizeSpecNowZoomLevel.expressOutWidth * mDensity;
            sizeParam.ordinaryOffset = sizeSpecNowZoomLevel.ordinaryOffset * mDensity;
            sizeParam.ordinaryVariation = (sizeSpecNextZoomLevel.ordinaryOffset - sizeSpecNowZoomLevel.ordinaryOffset) * mDensity;
            sizeParam.expressOffset = sizeSpecNowZoomLevel.expressOffset * mDensity;
            sizeParam.expressVariation = (sizeSpecNextZoomLevel.expressOffset - sizeSpecNowZoomLevel.expressOffset) * mDensity;
            final float dashLength = sizeSpecNowZoomLevel.dashLength * mDensity;
            final float dashInterval = sizeSpecNowZoomLevel.dashInterval * mDensity;
            // Two-entry dash pattern of dash length then gap, both scaled; only the dashed inner
            // stroke of probe styles reads it.
            sizeParam.dashIntervals = new float[]{dashLength, dashInterval};
        } else {
            // 次のズームレベルとの差分からオフセット変化量を求める
            NTTrafficCongestionLineFitSize sizeSpecNowZoomLevel = NTTrafficCongestionLineFitSize.findSizeSpec(zoomLevel);
            NTTrafficCongestionLineFitSize sizeSpecNextZoomLevel = NTTrafficCongestionLineFitSize.findSizeSpec(zoomLevel + 1);
            // Same fallback as the default branch: without a fit spec for the next level, both
            // variations are 0.
            if (sizeSpecNextZoomLevel == NTTrafficCongestionLineFitSize.NONE) {
                sizeSpecNextZoomLevel = sizeSpecNowZoomLevel;
            }
            sizeParam.ordinaryInWidth = sizeSpecNowZoomLevel.ordinaryInWidth * mDensity;
            sizeParam.ordinaryOutWidth = sizeSpecNowZoomLevel.ordinaryOutWidth * mDensity;
            sizeParam.expressInWidth = sizeSpecNowZoomLevel.expressInWidth * mDensity;
            sizeParam.expressOutWidth = sizeSpecNowZoomLevel.expressOutWidth * mDensity;
            sizeParam.ordinaryOffset = sizeSpecNowZoomLevel.ordinaryOffset * mDensity;
            sizeParam.ordinaryVariation = (sizeSpecNextZoomLevel.ordinaryOffset - sizeSpecNowZoomLevel.ordinaryOffset) * mDensity;
            sizeParam.expressOffset = sizeSpecNowZoomLevel.expressOffset * mDensity;
            sizeParam.expressVariation = (sizeSpecNextZoomLevel.expressOffset - sizeSpecNowZoomLevel.expressOffset) * mDensity;
            final float dashLength = sizeSpecNowZoomLevel.dashLength * mDensity;
            final float dashInterval = sizeSpecNowZoomLevel.dashInterval * mDensity;
            sizeParam.dashIntervals = new float[]{dashLength, dashInterval};
        }

        // The VICS and probe groups are both built from these same colours and scaled sizes.
        return createPainterHolder(ordinaryColorParam, expressColorParam, dispParam, sizeParam, isOrdinaryLineArrowNotDisp, isExpressLineArrowNotDisp);
    }

    /**
     * The two groups get identical inputs except for isProbe, which selects the dashed inner
     * stroke, and for the arrow flag passed with it.
     */
    private NTTrafficCongestionPainterHolder createPainterHolder(final NTTrafficCongestionLineColorParam ordinaryColorParam, final
    NTTrafficCongestionLineColorParam expressColorParam,
                                                                 final NTTrafficCongestionLineDispParam dispParam,
                                                                 final NTTrafficCongestionLineSizeParam lineSizeParam,
                                                                 boolean isOrdinaryLineArrowNotDisp,
                                                                 boolean isExpressLineArrowNotDisp) {
        // ペインターグループの生成
        NTTrafficCongestionPainterGroup vicsPainterGroup = createPainterGroup(ordinaryColorParam, expressColorParam, lineSizeParam,
                dispParam, false, isOrdinaryLineArrowNotDisp);
        // The probe group takes the express-line arrow flag and the VICS group takes the
        // ordinary-line flag, matching the parameter docs of the public overloads.
        NTTrafficCongestionPainterGroup probePainterGroup = createPainterGroup(ordinaryColorParam, expressColorParam, lineSizeParam,
                dispParam, true, isExpressLineArrowNotDisp);

        NTTrafficCongestionPainterHolder holder = NTTrafficCongestionPainterHolder.createPainterHolder(vicsPainterGroup,
                probePainterGroup);

        // 表示対象の道路リスト
        holder.setShowDetailRoadTypeList(dispParam.detailRoadTypeList);
        // Offsets and variations go onto the holder for the drawing side; the painters themselves
        // do not carry them.
        holder.setOffset(lineSizeParam.ordinaryOffset, lineSizeParam.ordinaryVariation, lineSizeParam.expressOffset, lineSizeParam
                .expressVariation);

        return holder;
    }

    /**
     * Converts the congestion style list into GL stroke painters through collectStrokeColors, so
     * each painter list comes from the same parameters as the matching style list.
     */
    private List<INTNvGLStrokePainter> createCongestionPainter(final float inWidth, final float outWidth, int inColor,
                                                               final int outColor, boolean arrow, float[] dashIntervals, final boolean isProbe) {
        return StrokeColorUtilsKt.collectStrokeColors(createCongestionStyleList(inWidth, outWidth, inColor, outColor, arrow, dashIntervals, isProbe));
    }

    /**
     * Adds the outline stroke first and the inner stroke second. A negative width skips that
     * stroke, while a width of exactly 0 still adds one. Every style built here gets the arrow
     * flag as its antiAliased value.
     */
    private List<StrokeStyle> createCongestionStyleList(float inWidth, float outWidth, int inColor, int outColor, boolean arrow,
                                                        float[] dashIntervals, boolean isProbe) {
        List<StrokeStyle> styleList = new ArrayList<>();
        // Probe data gets a dashed ColorStrokeStyle inside using dashIntervals. VICS data gets two
        // solid strokes and never reads dashIntervals.
        if (isProbe) {
            // プローブ情報は内側を破線で描画
            if (outWidth >= 0) {
                SolidStrokeStyle strokeStyle = new SolidStrokeStyle(outColor, outWidth, false);
                strokeStyle.antiAliased = arrow;
                styleList.add(strokeStyle);
            }
            if (inWidth >= 0) {
                ColorStrokeStyle strokeStyle = new ColorStrokeStyle(inWidth, dashIntervals, inColor);
                strokeStyle.antiAliased = arrow;
                styleList.add(strokeStyle);
            }
        } else {
            // VICS情報は単色の線で描画
            if (outWidth >= 0) {
                SolidStrokeStyle strokeStyle = new SolidStrokeStyle(outColor, outWidth, false);
                strokeStyle.antiAliased = arrow;
                styleList.add(strokeStyle);
            }
            if (inWidth >= 0) {
                SolidStrokeStyle strokeStyle = new SolidStrokeStyle(inColor, inWidth, false);
                strokeStyle.antiAliased = arrow;
                styleList.add(strokeStyle);
            }
        }
        return styleList;
    }

    /**
     * Same conversion as createCongestionPainter, applied to the fine-level style list.
     */
    private List<INTNvGLStrokePainter> createFinePainter(final float inWidth, final float outWidth, final int inColor, final int outColor, float[] dashIntervals, final boolean isProbe) {
        return StrokeColorUtilsKt.collectStrokeColors(createFineStyleList(inWidth, outWidth, inColor, outColor, dashIntervals, isProbe));
    }

    /**
     * Same order and width rules as createCongestionStyleList, except that antiAliased is left
     * unset. Also, the VICS solid strokes pass true as the third constructor argument, where the
     * congestion styles pass false.
     */
    private List<StrokeStyle> createFineStyleList(final float inWidth, final float outWidth, final int inColor, final int outColor, float[] dashIntervals, final boolean isProbe) {
        List<StrokeStyle> styleList = new ArrayList<>();
        if (isProbe) {
            // プローブ情報は内側を破線で描画
            if (outWidth >= 0) {
                final SolidStrokeStyle strokeStyle = new SolidStrokeStyle(outColor, outWidth, false);
                styleList.add(strokeStyle);
            }
            if (inWidth >= 0) {
                final ColorStrokeStyle strokeStyle = new ColorStrokeStyle(inWidth, dashIntervals, inColor);
                styleList.add(strokeStyle);
            }
        } else {
            // VICS情報は単色の線で描画
            if (outWidth >= 0) {
                final SolidStrokeStyle strokeStyle = new SolidStrokeStyle(outColor, outWidth, true);
                styleList.add(strokeStyle);
            }
            if (inWidth >= 0) {
                final SolidStrokeStyle strokeStyle = new SolidStrokeStyle(inColor, inWidth, true);
                styleList.add(strokeStyle);
            }
        }
        return styleList;
    }

    /**
     * Builds one group. For each of super-congestion, congestion and jam it creates an ordinary
     * and an express painter list and style list; ordinary and express differ only in widths and
     * colours. Fine entries are added only when isShowFine is set.
     */
    private NTTrafficCongestionPainterGroup createPainterGroup(final NTTrafficCongestionLineColorParam ordinaryColorParam,
                                                               final NTTrafficCongestionLineColorParam expressColorParam, final NTTrafficCongestionLineSizeParam lineSizeParam,
                                                               final NTTrafficCongestionLineDispParam lineDispParam, boolean isProbe, boolean isArrow) {
        final float inWidth = lineSizeParam.ordinaryInWidth;
        final float outWidth = lineSizeParam.ordinaryOutWidth;
        // The outline colour comes from the ordinary colour set and is reused for express roads.
        final int outColor = ordinaryColorParam.backgroundColor;
        final float inWidthExpress = lineSizeParam.expressInWidth;
        final float outWidthExpress = lineSizeParam.expressOutWidth;
        float[] dashIntervals = lineSizeParam.dashIntervals;
        // Arrows need both the zoom's display spec and the caller's flag. The combined value only
        // feeds antiAliased on the congestion styles.
        boolean arrow = lineDispParam.isArrow && isArrow;

        List<INTNvGLStrokePainter> ordinarySuperCongestionPainter = createCongestionPainter(inWidth, outWidth, ordinaryColorParam
                .superCongestionColor, outColor, arrow, dashIntervals, isProbe);
        List<INTNvGLStrokePainter> expressSuperCongestionPainter = createCongestionPainter(inWidthExpress, outWidthExpress,
                expressColorParam.superCongestionColor, outColor, arrow, dashIntervals, isProbe);

        List<INTNvGLStrokePainter> ordinaryCongestionPainter = createCongestionPainter(inWidth, outWidth, ordinaryColorParam.congestionColor, outColor,
                arrow, dashIntervals, isProbe);
        List<INTNvGLStrokePainter> expressCongestionPainter = createCongestionPainter(inWidthExpress, outWidthExpress, expressColorParam
                .congestionColor, outColor, arrow, dashIntervals, isProbe);

        List<INTNvGLStrokePainter> ordinaryJamPainter = createCongestionPainter(inWidth, outWidth, ordinaryColorParam.jamColor, outColor, arrow,
                dashIntervals, isProbe);
        List<INTNvGLStrokePainter> expressJamPainter = createCongestionPainter(inWidthExpress, outWidthExpress,
                expressColorParam.jamColor, outColor, arrow, dashIntervals, isProbe);

        // Fine painters stay null when the zoom spec hides fine traffic, so a FINE painter lookup
        // then returns null.
        List<INTNvGLStrokePainter> ordinaryFinePainter = null;
        List<INTNvGLStrokePainter> expressFinePainter = null;
        if (lineDispParam.isShowFine) {
            ordinaryFinePainter = createFinePainter(inWidth, outWidth, ordinaryColorParam.fineColor, outColor, dashIntervals, isProbe);
            expressFinePainter = createFinePainter(inWidthExpress, outWidthExpress, expressColorParam.fineColor, outColor, dashIntervals, isProbe);
        }

        NTTrafficCongestionPainterGroup painterGroup = new NTTrafficCongestionPainterGroup();
        painterGroup.setOrdinaryPainter(ordinarySuperCongestionPainter, ordinaryCongestionPainter, ordinaryJamPainter, ordinaryFinePainter);
        painterGroup.setExpressPainter(expressSuperCongestionPainter, expressCongestionPainter, expressJamPainter, expressFinePainter);

        // These style lists come from fresh calls, so they are separate StrokeStyle objects from
        // the ones already turned into painters, though with equal values.
        List<StrokeStyle> ordinarySuperCongestionStyle = createCongestionStyleList(inWidth, outWidth, ordinaryColorParam.superCongestionColor, outColor,
                arrow, dashIntervals, isProbe);
        List<StrokeStyle> ordinaryCongestionStyle = createCongestionStyleList(inWidth, outWidth, ordinaryColorParam.congestionColor, outColor,
                arrow, dashIntervals, isProbe);
        List<StrokeStyle> ordinaryJamStyle = createCongestionStyleList(inWidth, outWidth, ordinaryColorParam.jamColor, outColor,
                arrow, dashIntervals, isProbe);
        List<StrokeStyle> ordinaryFineStyle = null;
        painterGroup.setOrdinaryStyleList(ordinarySuperCongestionStyle, ordinaryCongestionStyle, ordinaryJamStyle);

        List<StrokeStyle> expressSuperCongestionStyle = createCongestionStyleList(inWidthExpress, outWidthExpress, expressColorParam
                .superCongestionColor, outColor, arrow, dashIntervals, isProbe);
        List<StrokeStyle> expressCongestionStyle = createCongestionStyleList(inWidthExpress, outWidthExpress, expressColorParam.congestionColor, outColor,
                arrow, dashIntervals, isProbe);
        List<StrokeStyle> expressJamStyle = createCongestionStyleList(inWidthExpress, outWidthExpress, expressColorParam.jamColor, outColor,
                arrow, dashIntervals, isProbe);
        List<StrokeStyle> expressFineStyle = null;
        painterGroup.setExpressStyleList(expressSuperCongestionStyle, expressCongestionStyle, expressJamStyle);

        // The fine style lists are assigned only here; otherwise the group's fine style fields
        // stay null.
        if (lineDispParam.isShowFine) {
            ordinaryFineStyle = createFineStyleList(inWidth, outWidth, ordinaryColorParam.fineColor, outColor, dashIntervals, isProbe);
            expressFineStyle = createFineStyleList(inWidthExpress, outWidthExpress, expressColorParam.fineColor, outColor, dashIntervals, isProbe);
            painterGroup.setFineOrdinaryStyleList(ordinaryFineStyle);
            painterGroup.setFineExpressStyleList(expressFineStyle);
        }
        return painterGroup;
    }
}

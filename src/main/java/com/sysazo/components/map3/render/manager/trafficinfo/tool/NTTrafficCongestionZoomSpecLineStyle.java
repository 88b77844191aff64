/*
 * Three lookup tables keyed by map zoom level describe congestion lines. Two of them give the line
 * widths, offsets and dash pattern per zoom, one in a fit variant and one in a default variant.
 * The third gives the road types listed for each zoom and two flags, isArrow and isShowFine. Each
 * table holds one constant per zoom from 8 to 24 plus a NONE constant with zoom level -1 and
 * zeroed or empty values. Each has a static lookup that scans the constants in declaration order
 * for an exact zoom match and returns NONE when nothing matches, so callers get a non-null value
 * and must test for NONE rather than for null.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import traffic.regulation.DetailRoadType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 渋滞のZoom毎の線のスタイルを保持します。
 */
public class NTTrafficCongestionZoomSpecLineStyle {

    /** Fitサイズ時のZoom毎の幅情報を保持します。 */
    public static enum NTTrafficCongestionLineFitSize {
        /**
         * Sentinel for unmatched zooms: every width, offset and dash value is zero.
         */
        NONE(-1, 0, 0, 0, 0, 0, 0, 0, 0),
        /**
         * At zooms 8 to 11 both ordinary widths and the ordinary offset are zero and only the
         * express columns are nonzero, in line with the display table, which lists only EXPRESS at
         * those zooms.
         */
        ZOOM8(8, 0, 0, 3.0f, 5.0f, 0, 0, 8.0f, 2.0f),
        ZOOM9(9, 0, 0, 3.0f, 5.0f, 0, 1.5f, 8.0f, 2.0f),
        ZOOM10(10, 0, 0, 3.5f, 5.0f, 0, 2.2f, 8.0f, 2.0f),
        ZOOM11(11, 0, 0, 3.5f, 5.0f, 0, 2.0f, 8.0f, 2.0f),
        ZOOM12(12, 2.0f, 4.0f, 4.0f, 6.0f, 1.4f, 2.3f, 8.0f, 2.0f),
        ZOOM13(13, 2.5f, 4.0f, 4.0f, 6.0f, 1.4f, 2.3f, 8.0f, 2.0f),
        ZOOM14(14, 2.5f, 3.8f, 4.0f, 6.0f, 1.6f, 2.0f, 8.0f, 2.0f),
        ZOOM15(15, 2.5f, 4.5f, 4.5f, 7.0f, 1.6f, 1.5f, 10.0f, 2.0f),
        ZOOM16(16, 2.8f, 5.5f, 5.5f, 7.0f, 2.6f, 4.0f, 12.0f, 2.0f),
        ZOOM17(17, 3.2f, 5.5f, 5.5f, 7.0f, 6.0f, 4.5f, 12.0f, 2.0f),
        /**
         * From zoom 17 the ordinary offset grows far faster than the widths (6.0, 9.0, 20.0, 40.0,
         * 70.0, 110.0, 150.0 and 200.0 at zoom 24), while the express offset stays at 6.5 from
         * zoom 18.
         */
        ZOOM18(18, 4.0f, 5.5f, 5.5f, 7.0f, 9.0f, 6.5f, 18.0f, 2.0f),
        ZOOM19(19, 4.0f, 5.5f, 6.0f, 7.5f, 20.0f, 6.5f, 18.0f, 2.0f),
        ZOOM20(20, 4.0f, 5.5f, 6.0f, 7.5f, 40.0f, 6.5f, 18.0f, 2.0f),
        ZOOM21(21, 4.0f, 5.5f, 6.0f, 7.5f, 70.0f, 6.5f, 18.0f, 2.0f),
        ZOOM22(22, 4.0f, 5.5f, 6.5f, 8.0f, 110.0f, 6.5f, 22.0f, 2.0f),
        ZOOM23(23, 4.0f, 5.5f, 6.5f, 8.0f, 150.0f, 6.5f, 22.0f, 2.0f),
        ZOOM24(24, 4.0f, 5.5f, 6.5f, 8.0f, 200.0f, 6.5f, 22.0f, 2.0f);

        /**
         * Each zoom value appears once in the table, so the first match in findSizeSpec is the
         * only one.
         */
        public final int zoomLevel;
        /**
         * Widths come in in/out pairs per road class, and in every row the out width is at least
         * the in width, for example 2.5 and 4.0 for ordinary roads at zoom 13.
         */
        public final float ordinaryInWidth;
        public final float ordinaryOutWidth;
        public final float expressInWidth;
        public final float expressOutWidth;
        public final float ordinaryOffset;
        public final float expressOffset;
        /**
         * Dash length rises in steps (8.0 up to zoom 14, then 10.0, 12.0, 18.0 and 22.0), while
         * dashInterval stays 2.0 at every zoom except NONE.
         */
        public final float dashLength;
        public final float dashInterval;

        NTTrafficCongestionLineFitSize(int zoomLevel, float ordinaryInWidth, float ordinaryOutWidth,
                float expressInWidth, float expressOutWidth, float ordinaryOffset, float expressOffset,
                float dashLength, float dashInterval) {
            this.zoomLevel = zoomLevel;
            this.ordinaryInWidth = ordinaryInWidth;
            this.ordinaryOutWidth = ordinaryOutWidth;
            this.expressInWidth = expressInWidth;
            this.expressOutWidth = expressOutWidth;
            this.ordinaryOffset = ordinaryOffset;
            this.expressOffset = expressOffset;
            this.dashLength = dashLength;
            this.dashInterval = dashInterval;
        }

        /** 指定したZoom値に紐づく幅情報を返します。 */
        public static NTTrafficCongestionLineFitSize findSizeSpec(int zoom) {
            // values() yields the constants in declaration order, so NONE is tested first, and its
            // level of -1 matches only a zoom of -1.
            for (NTTrafficCongestionLineFitSize sizeSpec : values()) {
                if (zoom == sizeSpec.zoomLevel) {
                    return sizeSpec;
                }
            }
            // Reached for any zoom below 8 or above 24; NONE rather than null is returned.
            return NONE;
        }
    }

    /** デフォルトの幅情報を保持します。 */
    public static enum NTTrafficCongestionLineDefaultSize {
        /**
         * Same columns as the fit table. The two differ in offsets and some widths; for example,
         * at zoom 15 the ordinary widths here are 2.8 and 4.8, against 2.5 and 4.5 in the fit
         * table.
         */
        NONE(-1, 0, 0, 0, 0, 0, 0, 0, 0),
        ZOOM8(8, 0, 0, 3.0f, 5.0f, 0, 0, 8.0f, 2.0f),
        /**
         * The express offset at zoom 9 is 2.5 here against 1.5 in the fit table, and here it keeps
         * rising to 6.5 by zoom 15.
         */
        ZOOM9(9, 0, 0, 3.0f, 5.0f, 0, 2.5f, 8.0f, 2.0f),
        ZOOM10(10, 0, 0, 3.5f, 5.0f, 0, 3.5f, 8.0f, 2.0f),
        ZOOM11(11, 0, 0, 3.5f, 5.0f, 0, 4.0f, 8.0f, 2.0f),
        ZOOM12(12, 2.0f, 4.0f, 4.0f, 6.0f, 2.0f, 4.5f, 8.0f, 2.0f),
        ZOOM13(13, 2.5f, 4.0f, 4.0f, 6.0f, 2.0f, 5.0f, 8.0f, 2.0f),
        ZOOM14(14, 2.5f, 3.8f, 4.0f, 6.0f, 3.0f, 6.0f, 8.0f, 2.0f),
        ZOOM15(15, 2.8f, 4.8f, 5.0f, 7.0f, 4.5f, 6.5f, 10.0f, 2.0f),
        ZOOM16(16, 3.2f, 5.5f, 5.5f, 7.0f, 4.5f, 6.5f, 12.0f, 2.0f),
        ZOOM17(17, 4.0f, 5.5f, 5.5f, 7.0f, 6.0f, 6.5f, 12.0f, 2.0f),
        ZOOM18(18, 4.0f, 5.5f, 6.0f, 7.5f, 9.0f, 6.5f, 18.0f, 2.0f),
        /**
         * From zoom 19 upward every row equals the fit table's row for the same zoom.
         */
        ZOOM19(19, 4.0f, 5.5f, 6.0f, 7.5f, 20.0f, 6.5f, 18.0f, 2.0f),
        ZOOM20(20, 4.0f, 5.5f, 6.0f, 7.5f, 40.0f, 6.5f, 18.0f, 2.0f),
        ZOOM21(21, 4.0f, 5.5f, 6.0f, 7.5f, 70.0f, 6.5f, 18.0f, 2.0f),
        ZOOM22(22, 4.0f, 5.5f, 6.5f, 8.0f, 110.0f, 6.5f, 22.0f, 2.0f),
        ZOOM23(23, 4.0f, 5.5f, 6.5f, 8.0f, 150.0f, 6.5f, 22.0f, 2.0f),
        ZOOM24(24, 4.0f, 5.5f, 6.5f, 8.0f, 200.0f, 6.5f, 22.0f, 2.0f);

        public final int zoomLevel;
        public final float ordinaryInWidth;
        public final float ordinaryOutWidth;
        public final float expressInWidth;
        public final float expressOutWidth;
        public final float ordinaryOffset;
        public final float expressOffset;
        public final float dashLength;
        public final float dashInterval;

        NTTrafficCongestionLineDefaultSize(int zoomLevel, float ordinaryInWidth, float ordinaryOutWidth,
                float expressInWidth, float expressOutWidth, float ordinaryOffset, float expressOffset,
                float dashLength, float dashInterval) {
            this.zoomLevel = zoomLevel;
            this.ordinaryInWidth = ordinaryInWidth;
            this.ordinaryOutWidth = ordinaryOutWidth;
            this.expressInWidth = expressInWidth;
            this.expressOutWidth = expressOutWidth;
            this.ordinaryOffset = ordinaryOffset;
            this.expressOffset = expressOffset;
            this.dashLength = dashLength;
            this.dashInterval = dashInterval;
        }

        /** 指定したZoom値に紐づく幅情報を返します。 */
        public static NTTrafficCongestionLineDefaultSize findSizeSpec(int zoom) {
            // Declaration order puts NONE first; its -1 level matches only a zoom of -1.
            for (NTTrafficCongestionLineDefaultSize defaultSpec : values()) {
                if (zoom == defaultSpec.zoomLevel) {
                    return defaultSpec;
                }
            }
            // Any zoom outside 8 to 24 falls through to NONE.
            return NONE;
        }
    }

    /** 渋滞の描画条件を保持します。 */
    public static enum NTTrafficCongestionLineDispParam {
        /**
         * Sentinel for unmatched zooms, with an empty road type list and both flags false.
         */
        NONE(-1, Collections.<DetailRoadType>emptyList(), false, false),
        ZOOM8(8, Arrays.asList(DetailRoadType.EXPRESS), false, false),
        ZOOM9(9, Arrays.asList(DetailRoadType.EXPRESS), false, false),
        ZOOM10(10, Arrays.asList(DetailRoadType.EXPRESS), false, true),
        ZOOM11(11, Arrays.asList(DetailRoadType.EXPRESS), false, true),
        /**
         * Zoom 12 adds NATIONAL and MAJOR_LOCAL to EXPRESS, and zoom 13 then adds PREFECTURE.
         */
        ZOOM12(12, Arrays.asList(DetailRoadType.EXPRESS, DetailRoadType.NATIONAL, DetailRoadType.MAJOR_LOCAL), false, true),
        ZOOM13(13, Arrays.asList(DetailRoadType.EXPRESS, DetailRoadType.NATIONAL, DetailRoadType.MAJOR_LOCAL, DetailRoadType.PREFECTURE), false, true),
        /**
         * From zoom 14 the list also holds MINOR and isArrow turns true; the rows up to zoom 24
         * then repeat these values.
         */
        ZOOM14(14, Arrays.asList(DetailRoadType.EXPRESS, DetailRoadType.NATIONAL, DetailRoadType.MAJOR_LOCAL, DetailRoadType.PREFECTURE, DetailRoadType.MINOR), true, true),
        ZOOM15(15, Arrays.asList(DetailRoadType.EXPRESS, DetailRoadType.NATIONAL, DetailRoadType.MAJOR_LOCAL, DetailRoadType.PREFECTURE, DetailRoadType.MINOR), true, true),
        ZOOM16(16, Arrays.asList(DetailRoadType.EXPRESS, DetailRoadType.NATIONAL, DetailRoadType.MAJOR_LOCAL, DetailRoadType.PREFECTURE, DetailRoadType.MINOR), true, true),
        ZOOM17(17, Arrays.asList(DetailRoadType.EXPRESS, DetailRoadType.NATIONAL, DetailRoadType.MAJOR_LOCAL, DetailRoadType.PREFECTURE, DetailRoadType.MINOR), true, true),
        ZOOM18(18, Arrays.asList(DetailRoadType.EXPRESS, DetailRoadType.NATIONAL, DetailRoadType.MAJOR_LOCAL, DetailRoadType.PREFECTURE, DetailRoadType.MINOR), true, true),
        ZOOM19(19, Arrays.asList(DetailRoadType.EXPRESS, DetailRoadType.NATIONAL, DetailRoadType.MAJOR_LOCAL, DetailRoadType.PREFECTURE, DetailRoadType.MINOR), true, true),
        ZOOM20(20, Arrays.asList(DetailRoadType.EXPRESS, DetailRoadType.NATIONAL, DetailRoadType.MAJOR_LOCAL, DetailRoadType.PREFECTURE, DetailRoadType.MINOR), true, true),
        ZOOM21(21, Arrays.asList(DetailRoadType.EXPRESS, DetailRoadType.NATIONAL, DetailRoadType.MAJOR_LOCAL, DetailRoadType.PREFECTURE, DetailRoadType.MINOR), true, true),
        ZOOM22(22, Arrays.asList(DetailRoadType.EXPRESS, DetailRoadType.NATIONAL, DetailRoadType.MAJOR_LOCAL, DetailRoadType.PREFECTURE, DetailRoadType.MINOR), true, true),
        ZOOM23(23, Arrays.asList(DetailRoadType.EXPRESS, DetailRoadType.NATIONAL, DetailRoadType.MAJOR_LOCAL, DetailRoadType.PREFECTURE, DetailRoadType.MINOR), true, true),
        ZOOM24(24, Arrays.asList(DetailRoadType.EXPRESS, DetailRoadType.NATIONAL, DetailRoadType.MAJOR_LOCAL, DetailRoadType.PREFECTURE, DetailRoadType.MINOR), true, true);

        /**
         * Every non-NONE list starts with EXPRESS and only grows with zoom: EXPRESS alone at 8 to
         * 11, then five road types from 14 up.
         */
        public List<DetailRoadType> detailRoadTypeList;
        public final int zoomLevel;
        /**
         * True from zoom 14 upward, false below that and for NONE.
         */
        public final boolean isArrow;
        /**
         * True from zoom 10 upward, false at zooms 8 and 9 and for NONE.
         */
        public final boolean isShowFine;

        NTTrafficCongestionLineDispParam(int zoomLevel, List<DetailRoadType> detailRoadTypeList, boolean isArrow, boolean isShowFine) {
            this.detailRoadTypeList = detailRoadTypeList;
            this.zoomLevel = zoomLevel;
            this.isArrow = isArrow;
            this.isShowFine = isShowFine;
        }

        /** 指定したZoom値の渋滞の描画条件を返します。 */
        public static NTTrafficCongestionLineDispParam findParamSpec(int zoom) {
            // Scans in declaration order and returns the first constant whose level equals the
            // zoom.
            for (NTTrafficCongestionLineDispParam dispParam : values()) {
                if (zoom == dispParam.zoomLevel) {
                    return dispParam;
                }
            }
            // Returned instead of null for any zoom outside 8 to 24.
            return NONE;
        }

    }

}

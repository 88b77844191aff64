/*
 * Gives two per-zoom tables of regulation line sizes, a fit-size one and a default one, each
 * copying its widths and offsets from the congestion constant of the same name. Both enums mirror
 * the congestion enums entry by entry, so a change to congestion sizes reaches regulation lines
 * without edits here. findSizeSpec scans the constants in declaration order and returns the first
 * whose zoomLevel equals the given zoom, falling back to NONE. Neither table carries the variation
 * values that NTTrafficRegulationLineSizeParam holds, so those must come from elsewhere.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

/**
 * 交通規制のZoom毎の線のスタイルを保持します。 Regulation lines run in the same lanes as
 * congestion lines, so each zoom takes the widths and offsets of the congestion table of the same
 * zoom (NONE outside zoom 8 to 24).
 */
public class NTTrafficRegulationZoomSpecLineStyle {

    /** Fitサイズ時のZoom毎の幅情報を保持します。 */
    public enum NTTrafficRegulationLineFitSize {
        /**
         * NONE is declared first, so if its copied zoomLevel equals the requested zoom,
         * findSizeSpec returns NONE by match before any ZOOM entry is checked.
         */
        NONE(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.NONE),
        ZOOM8(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.ZOOM8),
        ZOOM9(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.ZOOM9),
        ZOOM10(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.ZOOM10),
        ZOOM11(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.ZOOM11),
        ZOOM12(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.ZOOM12),
        ZOOM13(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.ZOOM13),
        ZOOM14(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.ZOOM14),
        ZOOM15(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.ZOOM15),
        ZOOM16(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.ZOOM16),
        ZOOM17(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.ZOOM17),
        ZOOM18(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.ZOOM18),
        ZOOM19(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.ZOOM19),
        ZOOM20(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.ZOOM20),
        ZOOM21(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.ZOOM21),
        ZOOM22(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.ZOOM22),
        ZOOM23(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.ZOOM23),
        ZOOM24(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.ZOOM24);

        /**
         * Set once when the enum class initializes, from the congestion constant, and fixed after
         * that.
         */
        public final int zoomLevel;
        public final float ordinaryInWidth;
        public final float ordinaryOutWidth;
        public final float expressInWidth;
        public final float expressOutWidth;
        public final float ordinaryOffset;
        public final float expressOffset;

        /**
         * Copies field by field; a field added to the congestion enum is not carried over unless
         * it is also copied here.
         */
        NTTrafficRegulationLineFitSize(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize congestion) {
            this.zoomLevel = congestion.zoomLevel;
            this.ordinaryInWidth = congestion.ordinaryInWidth;
            this.ordinaryOutWidth = congestion.ordinaryOutWidth;
            this.expressInWidth = congestion.expressInWidth;
            this.expressOutWidth = congestion.expressOutWidth;
            this.ordinaryOffset = congestion.ordinaryOffset;
            this.expressOffset = congestion.expressOffset;
        }

        /** 指定したZoom値に紐づく幅情報を返します(該当なしはNONE)。 */
        public static NTTrafficRegulationLineFitSize findSizeSpec(int zoom) {
            // values() returns a new array on each call, so every lookup allocates and scans up to
            // 18 entries; if ZOOM15's copied zoomLevel is 15, zoom 15 returns ZOOM15 after nine
            // comparisons, NONE being the first.
            for (NTTrafficRegulationLineFitSize sizeSpec : values()) {
                if (zoom == sizeSpec.zoomLevel) {
                    return sizeSpec;
                }
            }
            // Reached when no entry's zoomLevel equals zoom, so callers get NONE's sizes and never
            // null.
            return NONE;
        }
    }

    /** デフォルトの幅情報を保持します。 */
    public enum NTTrafficRegulationLineDefaultSize {
        /**
         * Follows the congestion default table entry by entry, just as the fit table follows the
         * congestion fit table.
         */
        NONE(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.NONE),
        ZOOM8(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.ZOOM8),
        ZOOM9(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.ZOOM9),
        ZOOM10(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.ZOOM10),
        ZOOM11(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.ZOOM11),
        ZOOM12(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.ZOOM12),
        ZOOM13(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.ZOOM13),
        ZOOM14(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.ZOOM14),
        ZOOM15(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.ZOOM15),
        ZOOM16(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.ZOOM16),
        ZOOM17(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.ZOOM17),
        ZOOM18(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.ZOOM18),
        ZOOM19(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.ZOOM19),
        ZOOM20(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.ZOOM20),
        ZOOM21(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.ZOOM21),
        ZOOM22(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.ZOOM22),
        ZOOM23(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.ZOOM23),
        ZOOM24(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.ZOOM24);

        public final int zoomLevel;
        public final float ordinaryInWidth;
        public final float ordinaryOutWidth;
        public final float expressInWidth;
        public final float expressOutWidth;
        public final float ordinaryOffset;
        public final float expressOffset;

        /**
         * Same field-by-field copy as the fit-size constructor, with the same need to add new
         * fields by hand.
         */
        NTTrafficRegulationLineDefaultSize(NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize congestion) {
            this.zoomLevel = congestion.zoomLevel;
            this.ordinaryInWidth = congestion.ordinaryInWidth;
            this.ordinaryOutWidth = congestion.ordinaryOutWidth;
            this.expressInWidth = congestion.expressInWidth;
            this.expressOutWidth = congestion.expressOutWidth;
            this.ordinaryOffset = congestion.ordinaryOffset;
            this.expressOffset = congestion.expressOffset;
        }

        /** 指定したZoom値に紐づく幅情報を返します(該当なしはNONE)。 */
        public static NTTrafficRegulationLineDefaultSize findSizeSpec(int zoom) {
            // Same lookup as the fit-size table: the first constant in declaration order whose
            // zoomLevel equals zoom.
            for (NTTrafficRegulationLineDefaultSize sizeSpec : values()) {
                if (zoom == sizeSpec.zoomLevel) {
                    return sizeSpec;
                }
            }
            // NONE is the fallback here too, so the result is never null.
            return NONE;
        }
    }
}

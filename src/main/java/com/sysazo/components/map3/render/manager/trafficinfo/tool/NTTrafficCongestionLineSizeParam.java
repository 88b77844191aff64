package com.sysazo.components.map3.render.manager.trafficinfo.tool;

/**
 * 渋滞線のサイズ(ピクセル): widths of the inner and outer strokes, the offset from the road and
 * its change toward the next zoom, for ordinary roads and expressways, and the dash pattern.
 */
public class NTTrafficCongestionLineSizeParam {
    public float ordinaryInWidth;
    public float ordinaryOutWidth;
    public float expressInWidth;
    public float expressOutWidth;
    public float ordinaryOffset;
    public float ordinaryVariation;
    public float expressOffset;
    public float expressVariation;
    /** 破線の長さと間隔 */
    public float[] dashIntervals;
}

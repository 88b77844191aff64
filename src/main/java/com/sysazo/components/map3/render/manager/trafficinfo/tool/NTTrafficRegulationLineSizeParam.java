package com.sysazo.components.map3.render.manager.trafficinfo.tool;

/**
 * 交通規制線のサイズ(ピクセル): widths of the inner and outer strokes, the offset from the road
 * and its change toward the next zoom, for ordinary roads and expressways.
 */
public class NTTrafficRegulationLineSizeParam {
    public float ordinaryInWidth;
    public float ordinaryOutWidth;
    public float expressInWidth;
    public float expressOutWidth;
    public float ordinaryOffset;
    public float ordinaryVariation;
    public float expressOffset;
    public float expressVariation;
}

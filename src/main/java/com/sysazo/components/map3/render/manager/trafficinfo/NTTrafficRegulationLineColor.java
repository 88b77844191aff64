/*
 * Holds two colour parameter sets, one for daytime and one for night lighting, and chooses between
 * them by lighting mode. Callers pass one set for both modes or two separate sets, or use the
 * factory for defaults. getLineColorParam does the selection, while the other two getters return
 * each slot directly.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import traffic.regulation.LightingMode;

/**
 * 交通規制の詳細地図表示における色の定義.
 */
public class NTTrafficRegulationLineColor {

    private NTTrafficRegulationLineColorParam mDayLineColorParam;
    private NTTrafficRegulationLineColorParam mNightLineColorParam;

    /**
     * コンストラクタ.
     *
     * @param lineColorParam 線種毎の表示色
     */
    public NTTrafficRegulationLineColor(final NTTrafficRegulationLineColorParam lineColorParam) {
        // Puts the same instance into both slots, so day and night lookups return one shared
        // object.
        this(lineColorParam, lineColorParam);
    }

    /**
     * コンストラクタ.
     *
     * @param dayLineColorParam   昼用線種毎の表示色
     * @param nightLineColorParam 夜用線種毎の表示色
     */
    public NTTrafficRegulationLineColor(final NTTrafficRegulationLineColorParam dayLineColorParam,
                                        final NTTrafficRegulationLineColorParam nightLineColorParam) {
        mDayLineColorParam = dayLineColorParam;
        mNightLineColorParam = nightLineColorParam;
    }

    /**
     * 既定の交通規制線の色定義.
     *
     * @return 交通規制線の色定義
     */
    public static NTTrafficRegulationLineColor createDefaultLineColor() {
        // ここの数値はデフォルトの定義です
        final NTTrafficRegulationLineColorParam dayColorParam =
                new NTTrafficRegulationLineColorParam(0x282828, 0xFFFFFF);
        // The night defaults use the same two values as the day defaults, so with the default
        // colours the values returned do not depend on the lighting mode.
        final NTTrafficRegulationLineColorParam nightColorParam =
                new NTTrafficRegulationLineColorParam(0x282828, 0xFFFFFF);
        return new NTTrafficRegulationLineColor(dayColorParam, nightColorParam);
    }

    /**
     * 昼用線種毎の表示色を取得する.
     *
     * @return 昼用線種毎の表示色
     */
    public NTTrafficRegulationLineColorParam getDayLineColorParam() {
        return mDayLineColorParam;
    }

    /**
     * 昼夜の状態で交通規制の表示色を取得する.
     *
     * @param mode 昼夜の状態
     * @return 昼夜の状態に応じた交通規制の表示パラメータ
     */
    public NTTrafficRegulationLineColorParam getLineColorParam(final LightingMode mode) {

        // Only DAY selects the day set; every other mode, including a null mode, falls through to
        // the night set.
        return mode == LightingMode.DAY ? mDayLineColorParam : mNightLineColorParam;
    }

    /**
     * 夜用線種毎の表示色を取得する.
     *
     * @return 夜用線種毎の表示色
     */
    public NTTrafficRegulationLineColorParam getNightLineColorParam() {
        return mNightLineColorParam;
    }

}

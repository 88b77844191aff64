package com.sysazo.components.map3.render.manager.trafficinfo;

import traffic.regulation.LightingMode;

/**
 * 渋滞線の色を定義するクラスです。<br>
 */
public class NTTrafficCongestionLineColor {

    private NTTrafficCongestionLineColorParam mDayOrdinaryLineColorParam;
    private NTTrafficCongestionLineColorParam mDayExpressLineColorParam;
    private NTTrafficCongestionLineColorParam mNightOrdinaryLineColorParam;
    private NTTrafficCongestionLineColorParam mNightExpressLineColorParam;

    /**
     * コンストラクタ。<br>
     * 
     * @param param 色設定
     */
    public NTTrafficCongestionLineColor(NTTrafficCongestionLineColorParam param) {
        // All four slots hold the same param object, so day, night, ordinary and express lines
        // share one set of colors.
        this(param, param, param, param);
    }

    /**
     * コンストラクタ。
     * 
     * @param ordinaryParam 一般色設定
     * @param expressParam　高速色設定
     */
    public NTTrafficCongestionLineColor (NTTrafficCongestionLineColorParam ordinaryParam,
            NTTrafficCongestionLineColorParam expressParam) {
        // Night reuses the day params, so ordinary and express still differ but the lighting mode
        // has no effect.
        this(ordinaryParam, expressParam, ordinaryParam, expressParam);
    }

    /**
     * コンストラクタ。
     * 
     * @param dayOrdinaryParam 昼間一般色設定
     * @param dayExpressParam 昼間高速色設定
     * @param nightOrdinaryParam 夜間一般色設定
     * @param nightExpressParam 夜間高速色設定
     */
    public NTTrafficCongestionLineColor (
            NTTrafficCongestionLineColorParam dayOrdinaryParam,
            NTTrafficCongestionLineColorParam dayExpressParam,
            NTTrafficCongestionLineColorParam nightOrdinaryParam,
            NTTrafficCongestionLineColorParam nightExpressParam) {
        mDayOrdinaryLineColorParam = dayOrdinaryParam;
        mDayExpressLineColorParam = dayExpressParam;
        mNightOrdinaryLineColorParam = nightOrdinaryParam;
        mNightExpressLineColorParam = nightExpressParam;
    }

    /**
     * デフォルトの色情報を生成します
     * 
     * @return デフォルトの色情報
     */
    public static NTTrafficCongestionLineColor createDefaultLineColor() {
        // Each set uses the five-argument constructor, so super congestion gets its own color
        // instead of copying congestion. The day sets share a light background and the night sets
        // a zero background.
        NTTrafficCongestionLineColorParam dayOrdinaryLineColor = new NTTrafficCongestionLineColorParam(
                0x961400,//superCongestion = rgb %961400
                0xD22D2D,//congestion = rgb %D22D2D
                0xD77D41,//jam = rgb %D77D41
                0x419141,//fine = rgb %419141
                0xE3E3E3//background = rgb %E3E3E3
                );
        NTTrafficCongestionLineColorParam dayExpressLineColor = new NTTrafficCongestionLineColorParam(
                0xA5230F,//superCongestion = rgb %A5230F
                0xE13C3C,//congestion = rgb %E13C3C
                0xE68C50,//jam = rgb %E68C50
                0x4B9B4B,//fine = rgb %4B9B4B
                0xE3E3E3//background = rgb %E3E3E3
                );
        NTTrafficCongestionLineColorParam nightOrdinaryLineColor = new NTTrafficCongestionLineColorParam(
                0x960000,//superCongestion = rgb %960000
                0xFF4646,//congestion = rgb %FF4646
                0xFA9619,//jam = rgb %FA9619
                0x28733C,//fine = rgb %28733C
                0x0//background = rgb %0
                );
        // Night express differs from night ordinary only in the jam and fine colors.
        NTTrafficCongestionLineColorParam nightExpressLineColor = new NTTrafficCongestionLineColorParam(
                0x960000,//superCongestion = rgb %960000
                0xFF4646,//congestion = rgb %FF4646
                0xFF9B1E,//jam = rgb %FF9B1E
                0x37824B,//fine = rgb %37824B
                0x0//background = rgb %0
                );
        // Argument order is day ordinary, day express, night ordinary, night express. Swapping two
        // compiles without error because all four share one type.
        return new NTTrafficCongestionLineColor(
                dayOrdinaryLineColor,
                dayExpressLineColor,
                nightOrdinaryLineColor,
                nightExpressLineColor);
    }

    /**
     * 昼間高速道路渋滞色を取得します。
     * 
     * @return 昼間高速道路渋滞色
     */
    public NTTrafficCongestionLineColorParam getDayExpressLineColorParam() {
        return mDayExpressLineColorParam;
    }

    /**
     * 昼間一般道路渋滞色を取得します。
     * 
     * @return 昼間一般道路渋滞色
     */
    public NTTrafficCongestionLineColorParam getDayOrdinaryLineColorParam() {
        return mDayOrdinaryLineColorParam;
    }

    /**
     * 指定した照明モードに応じた高速道路渋滞色を取得します。
     * 
     * @return 高速道路渋滞色
     */
    public NTTrafficCongestionLineColorParam getExpressLineColorParam(LightingMode lightingMode) {
        // Only DAY selects the day params. Every other mode, and null, falls through to night.
        return lightingMode == LightingMode.DAY ? mDayExpressLineColorParam : mNightExpressLineColorParam;
    }

    /**
     * 夜間高速道路渋滞色を取得します。
     * 
     * @return 夜間高速道路渋滞色
     */
    public NTTrafficCongestionLineColorParam getNightExpressLineColorParam() {
        return mNightExpressLineColorParam;
    }

    /**
     * 夜間一般道路渋滞色を取得します。
     * 
     * @return 夜間一般道路渋滞色
     */
    public NTTrafficCongestionLineColorParam getNightOrdinaryLineColorParam() {
        return mNightOrdinaryLineColorParam;
    }

    /**
     * 指定した照明モードに応じた一般道路渋滞色を取得します。
     * 
     * @return 一般道路渋滞色
     */
    public NTTrafficCongestionLineColorParam getOrdinaryLineColorParam(LightingMode lightingMode) {
        // Same rule as the express lookup: anything but DAY, including null, gives the night
        // ordinary params.
        return lightingMode == LightingMode.DAY ? mDayOrdinaryLineColorParam : mNightOrdinaryLineColorParam;
    }
}

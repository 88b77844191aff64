package com.sysazo.components.map3.render.manager.trafficinfo;

/**
 * 渋滞線の色を定義するクラスです。<br>
 */
public class NTTrafficCongestionLineColorParam {

    /** 色情報未定義 */
    public static final int UNDEFINE_COLOR = 0x80000000;

    /** 超渋滞時の色 */
    public final int superCongestionColor;
    /** 渋滞時の色 */
    public final int congestionColor;
    /** 詰まり時の色 */
    public final int jamColor;
    /** 混み時の色 */
    public final int fineColor;

    /** 背景色 */
    public final int backgroundColor;

    /**
     * コンストラクタ。<br>
     * すべての色情報を未定義とします。
     */
    public NTTrafficCongestionLineColorParam() {
        // Delegates to the four-argument form, so super congestion also ends up undefined through
        // the congestion copy.
        this(UNDEFINE_COLOR, UNDEFINE_COLOR, UNDEFINE_COLOR, UNDEFINE_COLOR);
    }

    /**
     * コンストラクタ。<br>
     * 渋滞と超渋滞の色を共通とします。<br>
     * 
     * @param congestionColor 渋滞時の色
     * @param jamColor 詰まり時の色
     * @param fineColor 混み時の色
     * @param backgroundColor 背景色
     */
    public NTTrafficCongestionLineColorParam(int congestionColor, int jamColor, int fineColor, int backgroundColor) {
        // Super congestion takes the congestion color. Use the five-argument form to set them
        // apart.
        this(congestionColor, congestionColor, jamColor, fineColor, backgroundColor);
    }

    /**
     * コンストラクタ。<br>
     * 各渋滞ごとの色を定義します。<br>
     * 
     * @param superCongestionColor 超渋滞時の色
     * @param congestionColor 渋滞時の色
     * @param jamColor 詰まり時の色
     * @param fineColor 混み時の色
     * @param backgroundColor 背景色
     */
    public NTTrafficCongestionLineColorParam(int superCongestionColor, int congestionColor, int jamColor, int fineColor,
            int backgroundColor) {
        // All fields are final, so a param never changes after construction and can be shared.
        this.superCongestionColor = superCongestionColor;
        this.congestionColor = congestionColor;
        this.jamColor = jamColor;
        this.fineColor = fineColor;
        this.backgroundColor = backgroundColor;
    }
}

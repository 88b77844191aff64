/*
 * An immutable pair of integer colours for a regulation area, a line colour and a fill colour,
 * exposed as public final fields.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

/**
 * 交通規制の表示パラメータ.
 */
public class NTTrafficRegulationLineColorParam {

    /**
     * 色が未定義の場合.
     */
    public static final int UNDEFINE_COLOR = Integer.MIN_VALUE;

    /**
     * 基本色.
     */
    public final int baseColor;

    /**
     * 背景色.
     */
    public final int backgroundColor;

    /**
     * コンストラクタ.
     */
    public NTTrafficRegulationLineColorParam() {
        // Sets both colours to the UNDEFINE_COLOR marker instead of a real colour value.
        this(UNDEFINE_COLOR, UNDEFINE_COLOR);
    }

    /**
     * コンストラクタ.
     *
     * @param baseColor       交通規制領域の線色
     * @param backgroundColor 交通規制領域の中色
     */
    public NTTrafficRegulationLineColorParam(final int baseColor, final int backgroundColor) {
        this.baseColor = baseColor;
        this.backgroundColor = backgroundColor;
    }

}

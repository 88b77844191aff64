/*
 * Holds the display settings for rainfall gradation: colours for two level scales, snow edge
 * drawing, visibility and the snow edge gap. Each state change calls update, which notifies the
 * optional listener. The colour setters first restore the defaults and then overlay the supplied
 * entries, and they always notify. The flag, visibility and gap setters notify only when the value
 * actually changes.
 */
package com.sysazo.components.map3.render.manager.rainfallgardation

import android.graphics.Color
import traffic.regulation.DetailRainfallLevel
import traffic.regulation.RainfallLevel

class NTRainfallGradationCondition {

    /**
     * Seeded with seven defaults by the constructor, so each RainfallLevel used there has an entry
     * before any setter runs.
     */
    private val mutableColorMap: MutableMap<RainfallLevel, Int> = mutableMapOf()
    private val detailColorMap: MutableMap<DetailRainfallLevel, Int> = mutableMapOf()
    private var isSnow: Boolean = false
    /**
     * When null, changes are still applied but nobody is told.
     */
    internal var statusChangeListener: NTOnRainfallGradationStatusChangeListener? = null

    constructor() {
        applyDefaultColor()
        applyDetailDefaultColor()
    }

    /**
     * 降雨範囲エッジ部分の色設定情報を取得/設定する。
     */
    var colorMap: Map<RainfallLevel, Int>
        get() {
            // Returns the live backing map, so a reference obtained earlier also shows later
            // changes.
            return mutableColorMap
        }
        set(value) {
            // Keys that are absent from the value revert to their defaults. For example, passing
            // only LEVEL_2 resets a previously custom LEVEL_3, and an empty map restores all
            // defaults.
            applyDefaultColor()
            if (value.isNotEmpty()) {
                mutableColorMap.putAll(value)
            }
            update()
        }

    /**
     * 降雨範囲エッジ部分の色設定情報を取得/設定する。
     */
    var detailColor: Map<DetailRainfallLevel, Int>
        get() {
            return detailColorMap
        }
        set(value) {
            // Works like the colorMap setter, but over the fifteen detail levels.
            applyDetailDefaultColor()
            if (value.isNotEmpty()) {
                detailColorMap.putAll(value)
            }
            update()
        }

    /**
     * 雪範囲エッジ部分の描画を行うかを設定する。
     */
    var isSnowEdge: Boolean
        get() {
            return isSnow
        }
        set(value) {
            // An unchanged value returns early without notifying.
            if (this.isSnow == value) {
                return
            }
            isSnow = value
            update()
        }

    /**
     * Starts as false and can change only through setIsVisible.
     */
    var isVisible: Boolean = false
        private set

    /**
     * 降雨情報の表示有無を設定する。
     */
    fun setIsVisible(isVisible: Boolean) {
        if (this.isVisible == isVisible) {
            return
        }
        this.isVisible = isVisible
        update()
    }

    /**
     * エッジの始点と終点を構成する頂点のzoomLevel間隔を取得、
     * または設定します。
     */
    var snowEdgeGap: Float? = null
        /**
         * Stays null until setSnowEdgeGap is first called, so that first call always notifies.
         */
        private set

    fun setSnowEdgeGap(gap: Float) {
        val currentGap = snowEdgeGap
        // Compares floats exactly, so even a tiny difference counts as a change.
        if (currentGap != null && currentGap == gap) {
            return
        }
        snowEdgeGap = gap
        update()
    }

    /**
     * Every shown caller uses the default, so the listener always receives false.
     */
    private fun update(changed: Boolean = false) {
        statusChangeListener?.onChangeStatus(changed)
    }

    private fun applyDefaultColor() {
        mutableColorMap[RainfallLevel.LEVEL_0] = LEVEL0_COLOR
        mutableColorMap[RainfallLevel.LEVEL_1] = LEVEL1_COLOR
        mutableColorMap[RainfallLevel.LEVEL_2] = LEVEL2_COLOR
        mutableColorMap[RainfallLevel.LEVEL_3] = LEVEL3_COLOR
        mutableColorMap[RainfallLevel.LEVEL_4] = LEVEL4_COLOR
        mutableColorMap[RainfallLevel.LEVEL_5] = LEVEL5_COLOR
        mutableColorMap[RainfallLevel.LEVEL_6] = LEVEL6_COLOR
    }

    private fun applyDetailDefaultColor() {
        detailColorMap[DetailRainfallLevel.LEVEL_0] = DETAIL_LEVEL0_COLOR
        detailColorMap[DetailRainfallLevel.LEVEL_1] = DETAIL_LEVEL1_COLOR
        detailColorMap[DetailRainfallLevel.LEVEL_2] = DETAIL_LEVEL2_COLOR
        detailColorMap[DetailRainfallLevel.LEVEL_3] = DETAIL_LEVEL3_COLOR
        detailColorMap[DetailRainfallLevel.LEVEL_4] = DETAIL_LEVEL4_COLOR
        detailColorMap[DetailRainfallLevel.LEVEL_5] = DETAIL_LEVEL5_COLOR
        detailColorMap[DetailRainfallLevel.LEVEL_6] = DETAIL_LEVEL6_COLOR
        detailColorMap[DetailRainfallLevel.LEVEL_7] = DETAIL_LEVEL7_COLOR
        detailColorMap[DetailRainfallLevel.LEVEL_8] = DETAIL_LEVEL8_COLOR
        detailColorMap[DetailRainfallLevel.LEVEL_9] = DETAIL_LEVEL9_COLOR
        detailColorMap[DetailRainfallLevel.LEVEL_10] = DETAIL_LEVEL10_COLOR
        detailColorMap[DetailRainfallLevel.LEVEL_11] = DETAIL_LEVEL11_COLOR
        detailColorMap[DetailRainfallLevel.LEVEL_12] = DETAIL_LEVEL12_COLOR
        detailColorMap[DetailRainfallLevel.LEVEL_13] = DETAIL_LEVEL13_COLOR
        detailColorMap[DetailRainfallLevel.LEVEL_14] = DETAIL_LEVEL14_COLOR
    }

    /**
     * Declared as a fun interface so a lambda can be assigned as the listener.
     */
    fun interface NTOnRainfallGradationStatusChangeListener {
        fun onChangeStatus(status: Boolean)
    }

    companion object {
        /**
         * Alpha 0 makes level 0 fully transparent. The other levels use alpha 178, about 70% of
         * 255.
         */
        private val LEVEL0_COLOR = Color.argb(0, 160, 210, 255)
        private val LEVEL1_COLOR = Color.argb(178, 160, 210, 255) //160,210,255
        private val LEVEL2_COLOR = Color.argb(178, 35, 140, 255) //35,140,255
        private val LEVEL3_COLOR = Color.argb(178, 0, 65, 255) //0,65,255
        private val LEVEL4_COLOR = Color.argb(178, 250, 245, 0)
        private val LEVEL5_COLOR = Color.argb(178, 255, 155, 0)
        private val LEVEL6_COLOR = Color.argb(178, 255, 40, 0)

        /**
         * The detail scale follows the same alpha pattern, fully transparent at level 0 and alpha
         * 178 above it.
         */
        private val DETAIL_LEVEL0_COLOR = Color.argb(0, 149, 194, 232)
        private val DETAIL_LEVEL1_COLOR = Color.argb(178, 149, 194, 232)
        private val DETAIL_LEVEL2_COLOR = Color.argb(178, 111, 175, 229)
        private val DETAIL_LEVEL3_COLOR = Color.argb(178, 71, 155, 227)
        private val DETAIL_LEVEL4_COLOR = Color.argb(178, 30, 175, 209)
        private val DETAIL_LEVEL5_COLOR = Color.argb(178, 31, 199, 154)
        private val DETAIL_LEVEL6_COLOR = Color.argb(178, 58, 196, 60)
        private val DETAIL_LEVEL7_COLOR = Color.argb(178, 140, 198, 10)
        private val DETAIL_LEVEL8_COLOR = Color.argb(178, 198, 198, 24)
        private val DETAIL_LEVEL9_COLOR = Color.argb(178, 204, 165, 32)
        private val DETAIL_LEVEL10_COLOR = Color.argb(178, 222, 128, 17)
        private val DETAIL_LEVEL11_COLOR = Color.argb(178, 224, 85, 16)
        private val DETAIL_LEVEL12_COLOR = Color.argb(178, 204, 6, 6)
        private val DETAIL_LEVEL13_COLOR = Color.argb(178, 141, 3, 61)
        private val DETAIL_LEVEL14_COLOR = Color.argb(178, 93, 1, 71)
    }

}

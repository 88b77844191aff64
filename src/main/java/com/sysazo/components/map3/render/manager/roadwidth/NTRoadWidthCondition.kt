/*
 * Holds the display conditions for road width drawing: an icon style, line styles banded by
 * thresholds, a zoom range and an optional display cap. It also keeps changeable state for
 * visibility and the focused link. Construction throws IllegalArgumentException unless there is
 * exactly one more line style than there are thresholds. Focus changes and real visibility changes
 * notify the single registered listener with forceChanged set to false, while registering a
 * listener triggers no notification.
 */
package com.sysazo.components.map3.render.manager.roadwidth

import map.geometry.FloatRange2
import android.content.Context
import com.sysazo.components.map3.render.manager.roadwidth.tool.NTRoadWidthLineStyle

/**
 * 道路幅員表示に関する表示条件クラス。
 *
 * @property roadWidthIcon 道路幅員表示に必要なアイコンスタイル [NTRoadWidthIconStyle]
 * @property lineStyles 道路線のスタイル [NTRoadWidthLineStyle] の配列<br></br>
 * `thresholds`よりも要素が1つ多く設定される必要があります。
 * @property thresholds [Int] リスト型、閾値のリスト <br></br>
 * `lineStyles`よりも要素が1つ少なく設定される必要があります。
 * @property zoomRange [FloatRange2] ズーム範囲
 * @property maxLimit 表示上限数
 */
class NTRoadWidthCondition(
        context: Context,
        val roadWidthIcon: NTRoadWidthIconStyle,
        val lineStyles: List<NTRoadWidthLineStyle>,
        val thresholds: List<Int> = ArrayList(),
        val zoomRange: FloatRange2 = FloatRange2(DEFAULT_MIN_ZOOM, DEFAULT_MAX_ZOOM),
        val maxLimit: Int? = null
) {

    companion object {
        private const val DEFAULT_MIN_ZOOM = 15f
        private const val DEFAULT_MAX_ZOOM = 24f
    }

    /**
     * Starts as a style built from the context and keeps its last value after clearFocusedLine,
     * which resets only the id.
     */
    var focusedLineStyle: NTRoadWidthLineStyle = NTRoadWidthLineStyle(context)
        private set
    /**
     * Null means no road width link is focused.
     */
    private var currentFocusedRoadWidthId: String? = null
    private var visible = true
    private var onRoadWidthStatusChangeListener: NTOnRoadWidthStatusChangeListener? = null

    init {
        // With the default empty threshold list exactly one line style is required, and two
        // thresholds need three styles.
        require(lineStyles.size == thresholds.size + 1) {
            "lineStylesの数は、thresholdsより1つ多く設定する必要があります。"
        }
    }

    /**
     * With no listener set, the change is dropped and nothing is queued for later.
     */
    private fun update(forceChanged: Boolean) {
        onRoadWidthStatusChangeListener?.onChangeStatus(forceChanged)
    }

    /**
     * ズームレベル内にあるか否かを確認します。
     * @param zoom Float型 ズーム値
     * @return ズームレベル内にあればtrue、なければfalse
     */
    fun isValidZoom(zoom: Float): Boolean {
        return zoomRange.contains(zoom)
    }

    /**
     * 幅員リンクを一つ選択します。
     * @param linkId 選択する道路幅員リンクのID
     * @param focusedLineStyle 選択する道路幅員リンクのスタイル
     */
    fun setFocusedLine(linkId: String, focusedLineStyle: NTRoadWidthLineStyle) {
        // Notifies the listener even when the same link id is set again.
        currentFocusedRoadWidthId = linkId
        this.focusedLineStyle = focusedLineStyle
        update(false)
    }

    /**
     * Notifies the listener even if nothing was focused.
     */
    fun clearFocusedLine() {
        currentFocusedRoadWidthId = null
        update(false)
    }

    /** @return nullable, 選択されている道路幅員リンクのID */
    fun getFocusedRoadWidthId(): String? {
        return currentFocusedRoadWidthId
    }

    /**
     * 表示のON/OFFを取得します。
     * @return 設定されている表示のON/OFF
     */
    fun isVisible(): Boolean {
        return this.visible
    }

    /**
     * 表示のON/OFFを設定します。
     * @param isVisible 設定する表示状態
     */
    fun setVisible(isVisible: Boolean) {
        // Returns before notifying when the state is unchanged, so repeated calls with the same
        // value trigger no listener call.
        if (this.visible == isVisible) return
        this.visible = isVisible
        update(false)
    }

    /**
     * ステータス変更時に呼ばれるリスナを設定します。
     * @param onRoadWidthStatusChangeListener 設定不要な場合はnull
     */
    fun setOnRoadWidthsStatusChangeListener(onRoadWidthStatusChangeListener: NTOnRoadWidthStatusChangeListener?) {
        // Replaces any earlier listener, and null stops notifications.
        this.onRoadWidthStatusChangeListener = onRoadWidthStatusChangeListener
    }

    /** 道路幅員表示のステータスの変更時に呼ばれるリスナです。 */
    fun interface NTOnRoadWidthStatusChangeListener {
        /**
         * 道路幅員の表示ステータスが変更されたときに呼ばれます。
         */
        fun onChangeStatus(forceChanged: Boolean)
    }
}

/*
 * Describes how a road width icon and its label are drawn: the image resource, icon and label
 * offsets, font, font size, text colour, zoom range and anchor. Every parameter except the
 * resource id has a default from the companion, and the default zoom range of 15 to 24 matches the
 * road width condition's default range.
 */
package com.sysazo.components.map3.render.manager.roadwidth

import traffic.regulation.Anchor
import map.geometry.FloatRange2
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Typeface

/**
 * 道路幅員表示に必要なアイコンのスタイルを指定するクラス。
 */
class NTRoadWidthIconStyle(
        /** アイコンにしたい画像のResourceIdを設定します */
        val resId: Int,
        /** アイコンの上下左右のオフセットを設定します */
        val iconOffset: PointF = DEFAULT_OFFSET,
        /** ラベルの上下左右のオフセットを設定します */
        val labelOffset: PointF = DEFAULT_OFFSET,
        /** 表示するテキストフォント */
        val customFont: Typeface = DEFAULT_CUSTOM_FONT,
        /** 表示するテキストのサイズを設定します */
        val fontSize: Float = DEFAULT_FONT_SIZE,
        /** 表示するテキストの色を指定します */
        val color: Int = DEFAULT_COLOR,
        /** 表示条件となるズーム範囲を設定します。 */
        val zoomRange: FloatRange2 = FloatRange2(DEFAULT_MIN_ZOOM, DEFAULT_MAX_ZOOM),
        /** アイコンの表示位置の基準を設定します。 */
        val iconGravity: Anchor = Anchor.CENTER
) {

    companion object {
        private val DEFAULT_CUSTOM_FONT = Typeface.DEFAULT

        /**
         * Serves as the default for both the icon offset and the label offset.
         */
        private val DEFAULT_OFFSET = PointF(0f, 0f)

        private const val DEFAULT_FONT_SIZE = 24f

        private const val DEFAULT_COLOR = Color.BLACK

        private const val DEFAULT_MIN_ZOOM = 15f

        private const val DEFAULT_MAX_ZOOM = 24f
    }

    /**
     * ズームレベル内にあるか否かを確認します。
     * @param zoom Float型 ズーム値
     * @return ズームレベル内にあればtrue、なければfalse
     */
    fun isValidZoom(zoom: Float): Boolean {
        // Checks only this icon's own zoom range, which is separate from the range that the
        // condition class checks in its own isValidZoom.
        return zoomRange.contains(zoom)
    }
}

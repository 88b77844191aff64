/*
 * Holds the inner and outer line colors and widths for a road-width polyline. The default widths
 * are given in dp and scaled to pixels by the display density.
 */
package com.sysazo.components.map3.render.manager.roadwidth.tool

import android.content.Context
import android.graphics.Color

/**
 * 道路幅員ポリライン描画用スタイル。
 */
class NTRoadWidthLineStyle(
    val mContext: Context,
    val inColor: Int = DEFAULT_IN_COLOR,
    val outColor: Int = DEFAULT_OUT_COLOR,
    val inWidth : Float= DEFAULT_IN_WIDTH * mContext.resources.displayMetrics.density,
    val outWidth: Float = DEFAULT_OUT_WIDTH * mContext.resources.displayMetrics.density
) {

    companion object {
        private val DEFAULT_IN_COLOR = Color.rgb(40, 40, 40)
        private val DEFAULT_OUT_COLOR = Color.rgb(255, 255, 255)

        /**
         * Example: at density 2.0, the default inner width is 8 px and the default outer width is
         * 16 px.
         */
        private const val DEFAULT_IN_WIDTH = 4f
        private const val DEFAULT_OUT_WIDTH = 8f
    }

}

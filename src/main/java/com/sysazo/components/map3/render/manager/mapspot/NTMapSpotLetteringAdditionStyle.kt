/*
 * Describes an extra lettering item that is attached to a map spot, and builds it from a context
 * and the spot's data. The three subclasses can only be constructed inside the module, so callers
 * obtain them through the companion factories. Each subclass creates its own LetteringItem in
 * create. The shared mOrderZ value is copied into that item's priority at creation time.
 */
package com.sysazo.components.map3.render.manager.mapspot

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData
import map.geometry.FloatRect
import app.map.lettering2.DirectionMarker
import app.map.lettering2.IconLettering
import app.map.lettering2.LetteringItem
import app.map.lettering2.SpotLabelDrawable
import traffic.regulation.Anchor

abstract class NTMapSpotLetteringAdditionStyle() {
    /**
     * Z-order that create copies into the item's priority. Badge and Text leave it at 0, and
     * SpeedCameraVision starts it at -1. Changing it after create does not alter the priority of
     * items already built.
     */
    protected var mOrderZ = 0

    companion object {
        @JvmStatic
        fun badge(@DrawableRes resourceId: Int, layoutGravity: Anchor?): Badge {
            return Badge(resourceId, layoutGravity)
        }

        @JvmStatic
        fun speedCameraVision(): SpeedCameraVision {
            return SpeedCameraVision()
        }

        @JvmStatic
        fun text(text: String, layoutGravity: Anchor?): Text {
            return Text(text, layoutGravity)
        }
    }

    /**
     * May return null. SpeedCameraVision does so when the spot data carries no speed camera.
     */
    abstract fun create(context: Context, data: NTMapSpotData): LetteringItem?

    class Badge internal constructor(
        @DrawableRes private val mResourceId: Int,
        private val mLayoutGravity: Anchor?
    ) : NTMapSpotLetteringAdditionStyle() {
        init {
            mOrderZ = 0
        }

        override fun create(context: Context, data: NTMapSpotData): LetteringItem? {
            // Each call builds a new IconLettering that uses the drawable resource as its style
            // id.
            return IconLettering().apply {
                this.context = context
                styleId = mResourceId
                anchor = mLayoutGravity
                priority = mOrderZ
            }
        }

        /**
         * スポットのZ順を設定する
         *
         * @param orderZ Z順
         */
        fun setOrderZ(orderZ: Int) {
            mOrderZ = orderZ
        }
    }

    class Text internal constructor(
        private val mText: String,
        private val mLayoutGravity: Anchor?
    ) : NTMapSpotLetteringAdditionStyle() {

        /**
         * A single instance that is reused by every create call on this style.
         */
        private val mMargin = FloatRect()

        /**
         * -1 means not set. Any value that is zero or below is replaced in create.
         */
        private var mTextSize = -1f
        private var mTextInColor = Color.DKGRAY
        private var mTextOutColor = Color.WHITE

        /**
         * 余白の指定
         *
         * @param margin 上下左右の余白(正数より指定)
         */
        fun setMargin(margin: Float) {
            mMargin.top = margin
            mMargin.bottom = margin
            mMargin.left = margin
            mMargin.right = margin
        }

        /**
         * 余白の指定
         *
         * @param left   左の余白(正数より指定)
         * @param top    上の余白(正数より指定)
         * @param right  右の余白(正数より指定)
         * @param bottom 下の余白(正数より指定)
         */
        fun setMargin(left: Float, top: Float, right: Float, bottom: Float) {
            mMargin.top = top
            mMargin.bottom = bottom
            mMargin.left = left
            mMargin.right = right
        }

        override fun create(context: Context, data: NTMapSpotData): LetteringItem? {
            // Derives a pixel size from the display density, e.g. 14 × density 2.0 = 28. The
            // result is stored, so later calls keep 28 even with another context, unless
            // setTextSize is given a value of zero or below.
            if (mTextSize <= 0) {
                val displayMetrics = context.resources.displayMetrics
                mTextSize = DEFAULT_TEXT_SIZE * displayMetrics.density
            }
            return SpotLabelDrawable(
                context, mText, mTextSize, mTextInColor, mTextOutColor,
            ).apply {
                setDirty()
                anchor = mLayoutGravity
                priority = mOrderZ
                setDirty()
                padding = mMargin
            }
        }

        /**
         * Z順を指定する
         *
         * @param orderZ Z順
         */
        fun setOrderZ(orderZ: Int) {
            mOrderZ = orderZ
        }

        /**
         * テキストの色を指定する
         *
         * @param textInColor  テキスト内側の色
         * @param textOutColor テキスト外側の色
         */
        fun setTextColor(@ColorInt textInColor: Int, @ColorInt textOutColor: Int) {
            mTextInColor = textInColor
            mTextOutColor = textOutColor
        }

        /**
         * テキストサイズを指定する
         *
         * @param textSize テキストサイズ
         */
        fun setTextSize(textSize: Float) {
            mTextSize = textSize
        }

        companion object {
            /**
             * Multiplied by the display density in create when no positive size has been set.
             */
            private val DEFAULT_TEXT_SIZE = 14f
        }
    }

    class SpeedCameraVision internal constructor() : NTMapSpotLetteringAdditionStyle() {

        init {
            mOrderZ = -1
        }

        override fun create(context: Context, data: NTMapSpotData): LetteringItem? {
            // Without speed camera data there is nothing to draw, so no marker is created.
            val speedCamera = data.speedCamera
            if (speedCamera == null) return null
            // Places a centered direction marker at the spot's display coordinate, oriented by the
            // camera's angle.
            return DirectionMarker(data.dispCoordinate, speedCamera.angle).apply {
                anchor = Anchor.CENTER
                priority = mOrderZ
            }
        }
    }
}

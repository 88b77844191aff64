package app.animation

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

/**
 * How an animated item is timed, which layer it goes on and how it draws itself at a point.
 */
interface ItemStyle {
    fun getDuration(): Long

    val interpolator: TimeInterpolator

    val layer: Int

    fun draw(canvas: Canvas, point: PointF, paint: Paint)
}

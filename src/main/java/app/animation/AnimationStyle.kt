/*
 * Implements ItemStyle as a no-op. The duration is a constant, a single interpolator instance is
 * shared from the companion, and draw ignores all of its arguments.
 */
package app.animation

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.view.animation.LinearInterpolator
import java.util.concurrent.TimeUnit

/**
 * Style with zero duration and a linear interpolator that draws nothing.
 */
class AnimationStyle : ItemStyle {
    companion object {
        /**
         * Converting milliseconds to milliseconds leaves 0 unchanged, so every instance reports a
         * zero duration.
         */
        private val DEFAULT_DURATION = TimeUnit.MILLISECONDS.toMillis(0)
        private val DEFAULT_INTERPOLATOR = LinearInterpolator()
    }

    override fun getDuration(): Long = DEFAULT_DURATION

    override val interpolator: TimeInterpolator = DEFAULT_INTERPOLATOR

    override val layer: Int = 2

    override fun draw(canvas: Canvas, point: PointF, paint: Paint) {}
}

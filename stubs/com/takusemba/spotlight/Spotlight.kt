// Stand-in for the Spotlight tutorial library (com.takusemba.spotlight), which no registry serves:
// shows each target's overlay view in turn over the activity, on the background colour, with the
// target's shape cut out of it around the anchor, so that the anchor shows as it is.
package com.takusemba.spotlight

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.ViewGroup
import android.widget.FrameLayout

class Spotlight private constructor(
    private val activity: Activity,
    private val targets: Array<out Target>,
    private val backgroundColor: Int,
) {
    private val container = object : FrameLayout(activity) {
        private val paint = Paint().apply { color = backgroundColor }

        init {
            setWillNotDraw(false)
        }

        override fun onDraw(canvas: Canvas) {
            val path = Path().apply { fillType = Path.FillType.EVEN_ODD }
            path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            targets.getOrNull(currentIndex)?.let { target ->
                val anchor = target.anchor ?: return@let
                val at = IntArray(2).also { anchor.getLocationInWindow(it) }
                val own = IntArray(2).also { getLocationInWindow(it) }
                target.shape?.addTo(path, at[0] - own[0] + anchor.width / 2f, at[1] - own[1] + anchor.height / 2f)
            }
            canvas.drawPath(path, paint)
        }
    }
    private var currentIndex = -1

    fun start() {
        (activity.window.decorView as ViewGroup).addView(container)
        show(0)
    }

    fun next() = show(currentIndex + 1)

    /** Shows the target at [index]; past the last target the spotlight finishes. */
    fun show(index: Int) {
        container.removeAllViews()
        if (index !in targets.indices) {
            finish()
            return
        }
        currentIndex = index
        container.invalidate()
        targets[index].overlay?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            container.addView(it)
        }
    }

    fun finish() {
        container.removeAllViews()
        (container.parent as? ViewGroup)?.removeView(container)
    }

    class Builder(private val activity: Activity) {
        private var targets: Array<out Target> = emptyArray()
        private var backgroundColor = 0

        fun setTargets(vararg targets: Target): Builder = apply { this.targets = targets }

        fun setBackgroundColor(backgroundColor: Int): Builder = apply { this.backgroundColor = backgroundColor }

        /** Animations are not played here, so the duration is only taken. */
        fun setDuration(duration: Long): Builder = this

        fun build(): Spotlight = Spotlight(activity, targets, backgroundColor)
    }
}

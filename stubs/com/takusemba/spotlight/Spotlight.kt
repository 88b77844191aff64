// Stand-in for the Spotlight tutorial library (com.takusemba.spotlight), which no registry serves:
// shows each target's overlay view in turn over the activity, on the background colour, without
// the cut-out around the anchor.
package com.takusemba.spotlight

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout

class Spotlight private constructor(
    private val activity: Activity,
    private val targets: Array<out Target>,
    private val backgroundColor: Int,
) {
    private val container = FrameLayout(activity).apply { setBackgroundColor(backgroundColor) }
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

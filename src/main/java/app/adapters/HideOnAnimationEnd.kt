/*
 * Animator listener that sets the given view to GONE when an animation it listens to ends.
 */
package app.adapters

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.core.view.isGone

class HideOnAnimationEnd(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.isGone = true
    }
}

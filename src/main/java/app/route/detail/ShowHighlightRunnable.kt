/*
 * Highlights a target view with a Spotlight overlay. It inflates an overlay layout, anchors a
 * circular target on the view, builds the spotlight on the fragment's activity, wires a click
 * handler and an attach listener, and starts it.
 */
package app.route.detail

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.Circle

// 対象の View をハイライト表示する
class ShowHighlightRunnable(
    private val overlayView: View,
    private val routeDetailFragment: RouteDetailFragment,
    private val targetView: View,
) : Runnable {

    override fun run() {
        // The layout is inflated with the root layout as parent for its layout params, but it is
        // not attached to it.
        val highlightView = LayoutInflater.from(routeDetailFragment.context)
            .inflate(2131493129, routeDetailFragment.binding.rootLayout, false)
        val target = Target.Builder().apply {
            setAnchor(targetView)
            setOverlay(highlightView)
            // The circle has radius 160 and a 400 ms animation, which matches the 400 ms duration
            // set on the spotlight below.
            setShape(Circle(160f, 400L))
        }.build()
        // requireActivity throws if the fragment is not attached to an activity, so this must run
        // while it is attached.
        val activity = routeDetailFragment.requireActivity()
        val overlay = Spotlight.Builder(activity).apply {
            setTargets(target)
            setBackgroundColor(ContextCompat.getColor(activity, R.color.tutorial_layer_background))
            setDuration(400L)
        }.build()
        // The click handler receives the overlay, so the overlay has to be built before this line.
        highlightView.setOnClickListener(OnClickDelegate(overlay))
        val container = routeDetailFragment.binding.rootLayout
        if (container.isAttachedToWindow.not()) {
            overlay.finish()
        } else {
            // The listener is registered only when the container is attached to a window at this
            // moment.
            container.addOnAttachStateChangeListener(
                AttachStateListener(container, overlay),
            )
        }
        overlay.start()
    }
}

package app.route.detail

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import ui.animation.HighlightOverlay
import ui.animation.HighlightShape
import ui.animation.HighlightTarget

// 対象の View をハイライト表示する
class ShowHighlightRunnable(
    private val overlayView: View,
    private val routeDetailFragment: RouteDetailFragment,
    private val targetView: View,
) : Runnable {

    override fun run() {
        // With attachToRoot set to false, the container only supplies layout params. The overlay
        // shows the view, not the container.
        val highlightView = LayoutInflater.from(routeDetailFragment.context)
            .inflate(2131493129, routeDetailFragment.binding.container, false)
        val target = HighlightTarget.Builder().apply {
            setTarget(targetView)
            this.view = highlightView
            shape = HighlightShape(400L, 160f, 4)
        }.build()
        // requireActivity throws if the fragment is not attached to an activity.
        val activity = routeDetailFragment.requireActivity()
        val overlay = HighlightOverlay.Builder(activity).apply {
            targets = listOf(target)
            color = ContextCompat.getColor(activity, R.color.primary_background)
            duration = 400L
        }.build()
        // A tap on the highlight view is handled by the overlay's click delegate.
        highlightView.setOnClickListener(OnClickDelegate(overlay))
        val container = routeDetailFragment.binding.container
        if (container.isAttachedToWindow.not()) {
            overlay.startNow()
        } else {
            container.addOnAttachStateChangeListener(
                AttachStateListener(
                    container = container,
                    overlay = overlay,
                ),
            )
        }
        overlay.start()
    }
}

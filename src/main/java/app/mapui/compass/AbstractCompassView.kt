/*
 * A custom FrameLayout hosts a compass button and drives it from a view model supplied by the
 * subclass. On attach it binds the view model and starts collectors for heading and pointing
 * events, plus rotate and scale animation collectors for the button. All of them run in the
 * lifecycle owner's scope. If the button has no usable size yet, the animation collectors are left
 * to a CompassLayoutListener instead of being launched here. Detach cancels every recorded job and
 * removes any pending listener, so the view can be attached again cleanly.
 */
package app.mapui.compass

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ui.binding2.CompassBinding
import app.startup.flow.CollectFlowHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn

abstract class AbstractCompassView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Called once on every attach that finds a lifecycle owner, and the result is bound and
     * collected for that attach only.
     */
    abstract fun createViewModel(): AbstractCompassViewModel

    /**
     * Final, so subclasses shape behaviour only through createViewModel and cannot skip the
     * collector setup.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Without a lifecycle owner in the view tree, nothing is bound or launched, and nothing
        // retries until the next attach.
        val activity = findViewTreeLifecycleOwner() ?: return
        val viewModel = createViewModel()
        // The binding gets the view model before any collector starts.
        binding.setViewModel(viewModel)

        // Collectors run in the owner's lifecycleScope; their jobs are kept and cancelled on
        // detach, and each attach launches a new set.
        CollectFlowHelper(viewModel.headingFlow(), ObserveHeadingEvents(viewModel, null), 2)
            .launchIn(activity.lifecycleScope).also { collectorJobs.add(it) }

        CollectFlowHelper(viewModel.pointingFlow(), ObservePointingEvents(viewModel, null), 2)
            .launchIn(activity.lifecycleScope).also { collectorJobs.add(it) }

        binding.compassButton.run {
            // Before the first layout, or while a layout is pending, width and height may be zero
            // or stale. The pivot is then left to the listener, which is kept in layoutListener so
            // detach can remove it.
            if (isLaidOut.not() || isLayoutRequested) {
                addOnLayoutChangeListener(
                    CompassLayoutListener(
                        /* button = */ this,
                        /* compassViewModel = */ viewModel,
                        /* scope = */ activity.lifecycleScope,
                        /* stateSource = */ this@AbstractCompassView
                    ).also { layoutListener = it }
                )

            } else {
                // Pivot at the centre of the button (integer halves)
                val halfWidth = (width / 2).toFloat()
                // The halves use integer division, so a 101 by 75 button gets its pivot at 50.0
                // and 37.0.
                val halfHeight = (height / 2).toFloat()

                // Rotates the button around the pivot computed above on each value of
                // viewModel.heading.
                CollectFlowHelper(
                    viewModel.heading,
                    RotateCompassAnimationCoroutine(
                        /* px = */ halfWidth,
                        /* py = */ halfHeight,
                        /* materialButton = */ binding.compassButton,
                        /* continuation = */ null
                    ),
                    2
                )
                    .launchIn(activity.lifecycleScope).also { collectorJobs.add(it) }

                // The scale animation is given this view rather than the button.
                CollectFlowHelper(
                    viewModel.pointing,
                    ScaleCompassAnimationCoroutine(
                        /* AbstractCompassView = */ this@AbstractCompassView,
                        /* continuation = */ null
                    ),
                    2
                )
                    .launchIn(activity.lifecycleScope).also { collectorJobs.add(it) }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Jobs are cancelled and then cleared, so a later attach starts from an empty list.
        collectorJobs.forEach { it.cancel() }
        collectorJobs.clear()
        // Removing the listener stops a layout that arrives after detach from launching collectors
        // into the list.
        layoutListener?.let { binding.compassButton.removeOnLayoutChangeListener(it) }
        layoutListener = null
        super.onDetachedFromWindow()
    }

    /**
     * Inflated with attachToParent set to true, so the compass layout becomes this view's child at
     * construction.
     */
    val binding: CompassBinding = CompassBinding.inflate(LayoutInflater.from(context), this, true)

    // CompassLayoutListener adds the collectors it launches here too.
    val collectorJobs = mutableListOf<Job>()

    /**
     * Non-null only while a deferred layout listener is registered on the button.
     */
    private var layoutListener: CompassLayoutListener? = null
}

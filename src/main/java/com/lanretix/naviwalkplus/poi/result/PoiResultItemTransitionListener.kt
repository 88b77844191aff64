/*
 * Maps MotionLayout transition callbacks onto the item layout's TransitionState and forwards
 * progress and end events to the layout. A start sets CollapsedCard, and every progress tick sets
 * ExpandedDetail and passes on the progress. Completion at either end state sets the settled
 * state, switches touch interaction and sends the matching end event.
 */
package com.lanretix.naviwalkplus.poi.result

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.lanretix.naviwalkplus.poi.R

internal class PoiResultItemTransitionListener(
    private val layout: PoiResultItemMotionLayout
) : MotionLayout.TransitionListener {

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        layout.state = PoiResultItemMotionLayout.TransitionState.CollapsedCard
    }

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
        layout.state = PoiResultItemMotionLayout.TransitionState.ExpandedDetail

        // Each tick launches its own coroutine, which waits until the view tree's lifecycle is at
        // least STARTED; if no lifecycle owner is found, that tick's progress is dropped.
        layout.findViewTreeLifecycleOwner()?.lifecycleScope?.launchWhenStarted {
            layout.onTransitionProgress(progress)
        }
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        when (currentId) {
            R.id.transition_state_card_view -> {
                // Interaction is turned back on only here, when the card end state is reached,
                // after it was switched off at the detail end state below.
                motionLayout?.setInteractionEnabled(true)
                layout.state = PoiResultItemMotionLayout.TransitionState.CardState
                layout.sendTransitionEvent(PoiResultSharedViewModel.TransitionEvent.END_DETAIL_TO_CARD)
            }

            R.id.transition_state_detail_view -> {
                motionLayout?.setInteractionEnabled(false)
                layout.state = PoiResultItemMotionLayout.TransitionState.StableDetail(false)
                layout.sendTransitionEvent(PoiResultSharedViewModel.TransitionEvent.END_CARD_TO_DETAIL)
            }
        }
    }

    /**
     * Trigger callbacks are ignored.
     */
    override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) = Unit

}

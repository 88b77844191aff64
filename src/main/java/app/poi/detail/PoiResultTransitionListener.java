/*
 * Keeps the result item's content layout clickable only in the summary state. When a MotionLayout
 * transition settles on the detail state, clicks are turned off; when it settles on summary, they
 * are turned back on. A transition ending in any other state leaves the flag unchanged, and the
 * progress, start and trigger callbacks do nothing.
 */
package app.poi.detail;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.lanretix.naviwalkplus.R;
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment;

public final class PoiResultTransitionListener implements MotionLayout.TransitionListener {
    public final PoiResultItemFragment fragment;

    public PoiResultTransitionListener(PoiResultItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.constraintlayout.motion.widget.MotionLayout.TransitionListener
    public final void onTransitionCompleted(MotionLayout layout, int stateId) {
        // The binding is read when the transition completes, so it reflects the fragment's view at
        // that moment.
        if (stateId == R.id.detail) {
            PoiResultItemFragment.Companion companion = PoiResultItemFragment.Companion;
            PoiResultItemFragment poiResultItemFragment = this.fragment;
            poiResultItemFragment.getBinding().contentLayout.setClickable(false);
        } else if (stateId == R.id.summary) {
            PoiResultItemFragment.Companion companion2 = PoiResultItemFragment.Companion;
            PoiResultItemFragment poiResultItemFragment2 = this.fragment;
            poiResultItemFragment2.getBinding().contentLayout.setClickable(true);
        }
    }

    /**
     * Empty because the interface requires every method, and only completion matters to this
     * listener.
     */
    @Override // androidx.constraintlayout.motion.widget.MotionLayout.TransitionListener
    public final void onTransitionChange(MotionLayout layout, int startId, int endId, float progress) {
    }

    @Override // androidx.constraintlayout.motion.widget.MotionLayout.TransitionListener
    public final void onTransitionStarted(MotionLayout layout, int startId, int endId) {
    }

    @Override // androidx.constraintlayout.motion.widget.MotionLayout.TransitionListener
    public final void onTransitionTrigger(MotionLayout layout, int triggerId, boolean positive, float progress) {
    }
}

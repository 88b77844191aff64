/*
 * Ties the end of a mode animation to the BottomAppBar it was built with; onAnimationStart only
 * runs a null check on the bar.
 */
package y1;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Listener that clears the bar's modeAnimator field once the animation finishes.
 */
public final class a_2 extends AnimatorListenerAdapter {
    public final BottomAppBar a;

    public a_2(BottomAppBar bar) {
        this.a = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        BottomAppBar bar = this.a;
        bar.getClass();
        // Android animators also call onAnimationEnd after a cancel, so the field is cleared in
        // either case.
        bar.modeAnimator = null;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.a.getClass();
    }
}

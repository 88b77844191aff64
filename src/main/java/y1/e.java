/*
 * Listener bound to one BottomAppBar that overrides only onAnimationStart; the end, cancel and
 * repeat callbacks keep the adapter's empty bodies.
 */
package y1;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class e extends AnimatorListenerAdapter {
    public final BottomAppBar a;

    public e(BottomAppBar bar) {
        this.a = bar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.a.getClass();
        throw null;
    }
}

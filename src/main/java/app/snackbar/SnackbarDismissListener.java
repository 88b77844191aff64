/*
 * Reports a transient bottom bar as hidden once an animation finishes, passing through the int
 * given at construction.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Calls onViewHidden(kind) on the bar once an animation ends.
 */
public final class SnackbarDismissListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;
    /**
     * Passed unchanged to onViewHidden; this class neither reads nor checks it.
     */
    public final int kind;

    public SnackbarDismissListener(BaseTransientBottomBar bar, int kind) {
        this.bar = bar;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        bar.onViewHidden(kind);
    }
}

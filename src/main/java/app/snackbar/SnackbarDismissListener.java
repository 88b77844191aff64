package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Calls d() on the bar once an animation ends; kind is not stored.
 */
public final class SnackbarDismissListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;

    public SnackbarDismissListener(BaseTransientBottomBar bar, int kind) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        bar.d();
    }
}

/*
 * Drives the hide animation of a transient bottom bar. On start, the message view and any visible
 * action view fade to transparent over the bar's fade-out duration. On end, the bar is told it is
 * hidden, with the stored kind.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.ContentViewCallback;
import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * Fades the content views out when the animation starts and calls onViewHidden(kind) on the bar
 * when it ends.
 */
public final class SnackbarFadeOutListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;
    public final int kind;

    public SnackbarFadeOutListener(BaseTransientBottomBar bar, int kind) {
        this.bar = bar;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        bar.onViewHidden(kind);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        ContentViewCallback snackbarContentHost = bar.contentViewCallback;
        // Read once when the animation starts; a later change to the bar's duration does not
        // affect a fade already running.
        int fadeOutDuration = bar.animationFadeOutDuration;
        SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) snackbarContentHost;
        // Alpha is forced to 1 so the fade starts fully opaque whatever state the view was left
        // in.
        snackbarContentLayout.getMessageView().setAlpha(1.0f);
        // The start delay is set to 0 explicitly because animate() reuses the view's animator.
        // Otherwise a delay left by an earlier fade-in would carry over.
        snackbarContentLayout.getMessageView().animate().alpha(0.0f).setDuration(fadeOutDuration)
                .setInterpolator(snackbarContentLayout.contentInterpolator)
                .setStartDelay(0).start();
        // Visibility 0 is View.VISIBLE; a hidden action view is left untouched.
        if (snackbarContentLayout.getActionView().getVisibility() == 0) {
            snackbarContentLayout.getActionView().setAlpha(1.0f);
            snackbarContentLayout.getActionView().animate().alpha(0.0f)
                    .setDuration(fadeOutDuration)
                    .setInterpolator(snackbarContentLayout.contentInterpolator)
                    .setStartDelay(0).start();
        }
    }
}

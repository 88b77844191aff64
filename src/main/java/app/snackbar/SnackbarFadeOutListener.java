package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * Fades the content views out when the animation starts and calls d() on the bar when it ends.
 */
public final class SnackbarFadeOutListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;

    public SnackbarFadeOutListener(BaseTransientBottomBar bar, int kind) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        bar.d();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        SnackbarContentHost snackbarContentHost = bar.j;
        int fadeOutDuration = bar.b;
        SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) snackbarContentHost;
        // Alpha is forced to 1 first so the fade always runs from fully opaque, with no start
        // delay.
        snackbarContentLayout.a.setAlpha(1.0f);
        snackbarContentLayout.a.animate().alpha(0.0f).setDuration(fadeOutDuration).
                setInterpolator(snackbarContentLayout.c).setStartDelay(0).start();
        if (snackbarContentLayout.b.getVisibility() == 0) {
            snackbarContentLayout.b.setAlpha(1.0f);
            snackbarContentLayout.b.animate().alpha(0.0f).setDuration(fadeOutDuration).
                    setInterpolator(snackbarContentLayout.c).setStartDelay(0).start();
        }
    }
}

/*
 * Drives the show animation of a transient bottom bar, and also serves a dropdown end icon. For
 * the bar, starting fades in the message and any visible action view within the slide duration,
 * and ending reports the bar as shown. For the icon, ending refreshes the icon state and starts
 * its fade-in animation.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.ContentViewCallback;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.textfield.DropdownMenuEndIconDelegate;

/**
 * One listener for two targets: mode 0 expects a BaseTransientBottomBar, any other mode an
 * DropdownMenuEndIconDelegate; a mismatched target throws ClassCastException.
 */
public final class SnackbarAnimationListener extends AnimatorListenerAdapter {
    public final int mode;
    public final Object target;

    public SnackbarAnimationListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The end handler for both modes runs after the animation completes; mode selects which
        // target's follow-up is triggered.
        switch (mode) {
            case 0:
                BaseTransientBottomBar bar = (BaseTransientBottomBar) target;
                bar.onViewShown();
                break;
            default:
                DropdownMenuEndIconDelegate animatedTarget = (DropdownMenuEndIconDelegate) target;
                // The icon state is refreshed before fadeInAnim starts, so the fade shows the
                // updated icon.
                animatedTarget.refreshIconState();
                animatedTarget.fadeInAnim.start();
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Only mode 0 does work on start; other modes use the adapter's empty default.
        switch (mode) {
            case 0:
                BaseTransientBottomBar baseTransientBottomBar = (BaseTransientBottomBar) target;
                ContentViewCallback snackbarContentHost =
                        baseTransientBottomBar.contentViewCallback;
                // Delay plus duration always equals animationSlideDuration: with it 250 and
                // animationFadeInDuration 180 the fade waits 70 ms and ends at 250.
                int snackbarStartFadeDuration = baseTransientBottomBar.animationSlideDuration
                        - baseTransientBottomBar.animationFadeInDuration;
                int fadeDuration = baseTransientBottomBar.animationFadeInDuration;
                // contentViewCallback must be a SnackbarContentLayout, or this cast throws
                // ClassCastException.
                SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout)
                        snackbarContentHost;
                // Alpha is reset to 0 first, so the fade always starts from invisible even if the
                // view was shown before.
                snackbarContentLayout.getMessageView().setAlpha(0.0f);
                snackbarContentLayout.getMessageView().animate().alpha(1.0f)
                        .setDuration(fadeDuration)
                        .setInterpolator(snackbarContentLayout.contentInterpolator)
                        .setStartDelay(snackbarStartFadeDuration).start();
                // Visibility 0 is View.VISIBLE, so a hidden or gone action view is neither reset
                // nor animated.
                if (snackbarContentLayout.getActionView().getVisibility() == 0) {
                    snackbarContentLayout.getActionView().setAlpha(0.0f);
                    snackbarContentLayout.getActionView().animate().alpha(1.0f)
                            .setDuration(fadeDuration)
                            .setInterpolator(snackbarContentLayout.contentInterpolator)
                            .setStartDelay(snackbarStartFadeDuration).start();
                }
                break;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }
}

package app.snackbar;

import app.ui.AnimatedTarget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * One listener for two targets: mode 0 expects a BaseTransientBottomBar, any other mode an
 * AnimatedTarget; a mismatched target throws ClassCastException.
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
        switch (mode) {
            case 0:
                BaseTransientBottomBar bar = (BaseTransientBottomBar) target;
                bar.e();
                break;
            default:
                AnimatedTarget animatedTarget = (AnimatedTarget) target;
                // Reset comes before the restart, so each run of the target's animator begins from
                // the reset state.
                animatedTarget.reset();
                animatedTarget.animator.start();
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (mode) {
            case 0:
                BaseTransientBottomBar baseTransientBottomBar = (BaseTransientBottomBar) target;
                SnackbarContentHost snackbarContentHost = baseTransientBottomBar.j;
                // Delay plus duration always equals c_4: with c_4 = 250 and a = 180 the fade waits
                // 70 ms and ends at 250.
                int snackbarStartFadeDuration = baseTransientBottomBar.c_4
                        - baseTransientBottomBar.a;
                int fadeDuration = baseTransientBottomBar.a;
                SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout)
                        snackbarContentHost;
                snackbarContentLayout.a.setAlpha(0.0f);
                snackbarContentLayout.a.animate().alpha(1.0f).setDuration(fadeDuration)
                        .setInterpolator(snackbarContentLayout.c)
                        .setStartDelay(snackbarStartFadeDuration).start();
                // The second view fades in only when it is visible (0 is View.VISIBLE).
                if (snackbarContentLayout.b.getVisibility() == 0) {
                    snackbarContentLayout.b.setAlpha(0.0f);
                    snackbarContentLayout.b.animate().alpha(1.0f).setDuration(fadeDuration)
                            .setInterpolator(snackbarContentLayout.c)
                            .setStartDelay(snackbarStartFadeDuration).start();
                }
                break;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }
}

package app.snackbar;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Calls d() on the bar each time it is run.
 */
public final class SnackbarDismissRunnable implements Runnable {
    public final BaseTransientBottomBar bar;

    public SnackbarDismissRunnable(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public final void run() {
        bar.d();
    }
}

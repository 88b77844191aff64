package app.snackbar;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Calls onViewHidden(kind) on the bar each time it is run.
 */
public final class SnackbarDismissRunnable implements Runnable {
    public final BaseTransientBottomBar bar;
    public final int kind;

    public SnackbarDismissRunnable(BaseTransientBottomBar bar, int kind) {
        this.bar = bar;
        this.kind = kind;
    }

    @Override
    public final void run() {
        bar.onViewHidden(kind);
    }
}

package app.snackbar;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import app.nav.ActionClickListener;

/**
 * Runs the given click listener for a snackbar's action view, then dismisses that snackbar.
 */
public final class SnackbarActionClickListener implements View.OnClickListener {
    public final Snackbar snackbar;

    public SnackbarActionClickListener(Snackbar snackbar, ActionClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    public final View.OnClickListener listener;

    @Override
    public final void onClick(View view) {
        BaseTransientBottomBar baseTransientBottomBar = snackbar;
        // getClass() throws NullPointerException when snackbar is null, so a missing bar fails
        // before the listener runs.
        baseTransientBottomBar.getClass();
        listener.onClick(view);
        // The bar is dismissed only after the given listener returns.
        baseTransientBottomBar.dismiss();
    }
}

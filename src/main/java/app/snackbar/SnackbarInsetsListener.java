/*
 * Copies the system window insets on the bar's sides into the bar's extra-margin fields and
 * reapplies its margins.
 */
package app.snackbar;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class SnackbarInsetsListener implements OnApplyWindowInsetsListener {
    public final BaseTransientBottomBar bar;

    public SnackbarInsetsListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    @NonNull
    public final WindowInsetsCompat onApplyWindowInsets(View view, @NonNull WindowInsetsCompat windowInsetsCompat) {
        // Only the bottom, left and right insets are recorded; updateMargins() runs after all three
        // are stored.
        int bottom = windowInsetsCompat.getSystemWindowInsetBottom();
        // The bar's fields are written directly, and updateMargins reads them afterwards, so all
        // three must be set before that call.
        BaseTransientBottomBar baseTransientBottomBar = bar;
        baseTransientBottomBar.extraBottomMarginWindowInset = bottom;
        baseTransientBottomBar.extraLeftMarginWindowInset =
                windowInsetsCompat.getSystemWindowInsetLeft();
        baseTransientBottomBar.extraRightMarginWindowInset =
                windowInsetsCompat.getSystemWindowInsetRight();
        baseTransientBottomBar.updateMargins();
        // The insets are returned unchanged and unconsumed, so the same insets continue to other
        // listeners and child views.
        return windowInsetsCompat;
    }
}

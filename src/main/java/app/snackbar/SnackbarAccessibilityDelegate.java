/*
 * Makes a transient bottom bar dismissable through accessibility services. Node setup advertises
 * one extra action and marks the node dismissable. When that action is performed, the bar is
 * dismissed; everything else falls back to the default delegate.
 */
package app.snackbar;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class SnackbarAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final BaseTransientBottomBar bar;

    public SnackbarAccessibilityDelegate(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, @NonNull AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // The same action id is advertised here and matched in performAccessibilityAction, so the
        // two values must stay in step.
        info.addAction(1048576);
        info.setDismissable(true);
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // This action is handled by dismissing the bar; other actions go to the default
        // delegate.
        if (action == 1048576) {
            bar.dismiss();
            return true;
        }
        return super.performAccessibilityAction(host, action, args);
    }
}

/*
 * Turns a back-key release into a click on the container. handleBackKey returns null for any other
 * event, including a null event or a key-down, true after calling the listener, and false when no
 * listener is set.
 */
package app.view;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public final class BackKeyHandler {

    public final View.OnClickListener clickListener;
    public final ViewGroup container;

    public BackKeyHandler(ViewGroup viewGroup, View.OnClickListener clickListener) {
        this.container = viewGroup;
        this.clickListener = clickListener;
    }

    @Nullable
    public final Boolean handleBackKey(KeyEvent keyEvent) {
        // Only ACTION_UP passes, so one press fires the listener once rather than on both down and
        // up.
        if (keyEvent == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return null;
        }

        if (this.clickListener != null) {
            this.clickListener.onClick(container);
            return true;
        } else {
            return false;
        }
    }
}

package y1;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class d extends AnimatorListenerAdapter {
    public boolean a;
    public final BottomAppBar e;
    public final ActionMenuView b;
    public final int c;
    public final boolean d;

    /**
     * Captures the menu view, mode and animate flag so they can be passed to the bar's
     * translateActionMenuView after the animation.
     */
    public d(BottomAppBar bar, ActionMenuView menuView, int mode, boolean animate) {
        this.e = bar;
        this.b = menuView;
        this.c = mode;
        this.d = animate;
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so this flag is how the end handler tells
     * the two apart.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
        this.a = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The menu swap and the call to translateActionMenuView run only when the animation was not
        // cancelled.
        if (!this.a) {
            BottomAppBar bar = this.e;
            int menuResId = bar.pendingMenuResId;
            // pendingMenuResId holds a menu resource id, and zero means none. It is reset before
            // inflating so the same id is not inflated twice.
            boolean menuChanged = menuResId != 0;
            if (menuResId != 0) {
                bar.pendingMenuResId = 0;
                bar.getMenu().clear();
                bar.inflateMenu(menuResId);
            }
            int mode = this.c;
            boolean animate = this.d;
            // menuChanged tells translateActionMenuView whether the menu was just cleared and
            // re-inflated.
            bar.translateActionMenuView(this.b, mode, animate, menuChanged);
        }
    }
}

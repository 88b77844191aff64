package app.route.detail;

import android.view.View;

import ui.animation.Action;

/**
 * Click-listener wrapper around an {@link Action}.
 */
public final class OnClickDelegate implements View.OnClickListener {
    public final Action action;

    public OnClickDelegate(Action action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Every click runs the action; the clicked view is not passed on.
        this.action.run();
    }
}

package app.route.detail;

import android.view.View;

import ui.animation.Action;

/**
 * Attach-state listener that unregisters itself and runs the stored {@link Action} when the
 * observed {@link View} leaves the window.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    /** The view we're observing. */
    public final View observed;
    /** Action to run on detach. */
    public final Action callback;

    public AttachStateListener(View observed, Action callback) {
        this.observed = observed;
        this.callback = callback;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // Nothing to do on attach.
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Unregisters before running the action, so it runs at most once per registration even if
        // the view is attached and detached again.
        this.observed.removeOnAttachStateChangeListener(this);
        this.callback.run();
    }
}

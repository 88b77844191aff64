package app.route.detail;

import android.view.View;

import com.takusemba.spotlight.Spotlight;

/**
 * Attach-state listener that unregisters itself and finishes the stored {@link Spotlight} when the
 * observed {@link View} leaves the window.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    /** The view we're observing. */
    public final View observed;
    /** Spotlight to finish on detach. */
    public final Spotlight callback;

    public AttachStateListener(View observed, Spotlight callback) {
        this.observed = observed;
        this.callback = callback;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // Nothing to do on attach.
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Unregisters before finishing, so it finishes at most once per registration even if
        // the view is attached and detached again.
        this.observed.removeOnAttachStateChangeListener(this);
        this.callback.finish();
    }
}

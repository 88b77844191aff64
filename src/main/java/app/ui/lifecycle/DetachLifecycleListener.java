/*
 * One-shot counterpart to the attach listener. On the first detach from the window it unregisters
 * itself and clears the binding's lifecycle owner; attach events are ignored.
 */
package app.ui.lifecycle;

import app.binding.RouteDetailBinding;

import android.view.View;

public final class DetachLifecycleListener implements View.OnAttachStateChangeListener {

    public final RouteDetailBinding lifecycleHolder;

    public final View view;

    public DetachLifecycleListener(View view, RouteDetailBinding routeDetailBinding) {
        this.view = view;
        this.lifecycleHolder = routeDetailBinding;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        this.view.removeOnAttachStateChangeListener(this);
        // Passing null drops the binding's reference to the old owner.
        this.lifecycleHolder.setLifecycleOwner(null);
    }
}

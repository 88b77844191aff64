/*
 * One-shot listener: on the first attach to a window it unregisters itself. It then gives the
 * binding the lifecycle owner found in the attached view's tree, and leaves detach events alone.
 */
package app.ui.lifecycle;

import app.binding.RouteDetailBinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

public final class AttachLifecycleListener implements View.OnAttachStateChangeListener {

    public final RouteDetailBinding lifecycleHolder;

    public final View view;

    public AttachLifecycleListener(View view, RouteDetailBinding routeDetailBinding) {
        this.view = view;
        this.lifecycleHolder = routeDetailBinding;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // Unregistering first means later attaches of the same view do not reset the owner again.
        this.view.removeOnAttachStateChangeListener(this);
        // ViewTreeLifecycleOwner.get returns null when no owner is set in the tree, and that null
        // is passed straight to the binding.
        Object lifecycleOwner = ViewTreeLifecycleOwner.get(view);
        this.lifecycleHolder.setLifecycleOwner((LifecycleOwner) lifecycleOwner);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}

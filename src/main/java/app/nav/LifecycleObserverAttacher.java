/*
 * Defers adding a lifecycle observer until a view is attached to a window, because only then can
 * the view tree supply its lifecycle owner. The listener is meant to be registered on the same
 * view it holds. On first attach it unregisters itself and hands the observer to the owner's
 * lifecycle, and detach does nothing.
 */
package app.nav;

import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import app.homeoffice.MapViewLifecycleObserver;

public final class LifecycleObserverAttacher implements View.OnAttachStateChangeListener {
    public final View view;
    public final DefaultLifecycleObserver observer;

    public LifecycleObserverAttacher(View view, MapViewLifecycleObserver mapViewLifecycleObserver) {
        this.view = view;
        this.observer = mapViewLifecycleObserver;
    }

    @Override
    public final void onViewAttachedToWindow(final View v) {
        // Removing the listener first makes it one-shot, so the observer is added at most once
        // even if the view is attached again later.
        this.view.removeOnAttachStateChangeListener(this);

        // This is null when no owner is set up the view tree; the observer is then never added,
        // and no later attach retries because the listener is already gone.
        LifecycleOwner lifecycleOwner = ViewTreeLifecycleOwner.get(v);
        if (lifecycleOwner != null) {
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            if (lifecycle != null) {
                lifecycle.addObserver(this.observer);
            }
        }
    }

    @Override
    public final void onViewDetachedFromWindow(final View v) {
    }
}

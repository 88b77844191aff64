/*
 * Sets a data binding's lifecycle owner from the view tree once the view is first attached, then
 * stops listening; detach is ignored.
 */
package app.nav;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewTreeLifecycleOwner;

public final class LifecycleOwnerBinder implements View.OnAttachStateChangeListener {
    public final View view;
    public final ViewDataBinding binding;

    public LifecycleOwnerBinder(View view, ViewDataBinding viewDataBinding) {
        this.view = view;
        this.binding = viewDataBinding;
    }

    @Override
    public final void onViewAttachedToWindow(final View v) {
        // The listener removes itself before binding, so this runs once; if the tree has no owner
        // yet, null is passed and never retried.
        this.view.removeOnAttachStateChangeListener(this);
        this.binding.setLifecycleOwner(ViewTreeLifecycleOwner.get(v));
    }

    @Override
    public final void onViewDetachedFromWindow(final View v) {
    }
}

/*
 * Abstract data binding that holds a RecyclerView and an included ToolbarBinding. It declares no
 * bindable variable and reserves one local observable slot, which the implementation fills with
 * the toolbar.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.ToolbarBinding;

public abstract class ToolbarListBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final RecyclerView recyclerView;

    public ToolbarListBinding(Object _bindingComponent, View _root
        , RecyclerView recyclerView, ToolbarBinding toolbar
    ) {
        super(_bindingComponent, _root, 1);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}

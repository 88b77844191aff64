/*
 * Holds a RecyclerView and the binding of an included toolbar layout. The 1 passed to
 * ViewDataBinding reserves one observed local field, which the subclass here uses for the toolbar
 * binding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.ToolbarBinding;

public abstract class RecyclerToolbarBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ToolbarBinding toolbar;

    public RecyclerToolbarBinding(Object obj, View view, RecyclerView recyclerView, ToolbarBinding toolbarBinding) {
        super(obj, view, 1);
        this.recyclerView = recyclerView;
        this.toolbar = toolbarBinding;
    }
}

/*
 * Base type holding the list view and the included toolbar binding that SectionListBinding fills
 * from the layout.
 */
package app.databinding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.ToolbarBinding;

public abstract class SectionListBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ToolbarBinding toolbarBinding;

    public SectionListBindingBase(final Object bindingComponent, final View root,
        final RecyclerView recyclerView,
        final ToolbarBinding toolbarBinding) {
        // Reserves one observable slot.
        super(bindingComponent, root, 1);
        this.recyclerView = recyclerView;
        this.toolbarBinding = toolbarBinding;
    }
}

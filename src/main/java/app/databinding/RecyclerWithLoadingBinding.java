/*
 * Base binding for a RecyclerView together with an included ToolbarBinding that is exposed as
 * loadingView.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.ToolbarBinding;

public abstract class RecyclerWithLoadingBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ToolbarBinding loadingView;

    public RecyclerWithLoadingBinding(
            Object bindingComponent,
            View root,
            RecyclerView list,
            ToolbarBinding loadingView
    ) {

        // Reserves one observable slot, which the subclass uses as slot 0 for loadingView.
        super(bindingComponent, root, 1);
        this.list = list;
        this.loadingView = loadingView;
    }
}

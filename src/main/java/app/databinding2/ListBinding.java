/*
 * Abstract binding for a screen with two RecyclerViews, a SearchView, an empty view and an
 * included ToolbarBinding, bound to a DiagramRegisterTopViewModel. ListBindingImpl implements
 * setListViewModel and also holds an included DetailViewBinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.diagram.register.DiagramRegisterTopViewModel;

public abstract class ListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView archiveRecyclerView;
    @NonNull
    public final View emptyView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ToolbarBinding loadingBinding;
    @NonNull
    public final SearchView searchView;
    @Bindable
    public DiagramRegisterTopViewModel listViewModel;

    public ListBinding(Object _bindingComponent, View _root, RecyclerView recyclerView, RecyclerView archiveRecyclerView, SearchView searchView, View emptyView, ToolbarBinding loadingBinding) {
        // Two local field slots are reserved: 0 for the included binding and 1 for the
        // autocomplete LiveData, as ListBindingImpl.onFieldChange dispatches them.
        super(_bindingComponent, _root, 2);
        this.recyclerView = recyclerView;
        this.archiveRecyclerView = archiveRecyclerView;
        this.searchView = searchView;
        this.emptyView = emptyView;
        this.loadingBinding = loadingBinding;
    }
    public abstract void setListViewModel(@Nullable DiagramRegisterTopViewModel listViewModel);
}

/*
 * Declares the same views as the other address layout holder, but binds an autocomplete view model
 * instead. It keeps final references to the recycler view, search view, divider and included
 * toolbar binding, and a subclass implements setItem to push the model into them.
 */
package app.databinding;

import android.view.View;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.ToolbarBinding;
import com.lanretix.naviwalkplus.poi.addresslist.AddressAutoCompleteViewModel;

public abstract class AddressListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View divider;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final ToolbarBinding toolbarBinding;
    @Bindable
    public AddressAutoCompleteViewModel item;

    public AddressListBinding(Object bindingComponent, View root, RecyclerView recyclerView, SearchView searchView, View divider, ToolbarBinding toolbarBinding) {
        // One local observable slot is reserved, and the implementation uses slot 0 to watch the
        // included toolbar binding for changes.
        super(bindingComponent, root, 1);
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.divider = divider;
        this.toolbarBinding = toolbarBinding;
    }

    public abstract void setItem(@Nullable AddressAutoCompleteViewModel item);

}

/*
 * Declares the view references and the bindable view model for a list layout that has a recycler
 * view, a search view, a divider and an included toolbar binding. A subclass implements setItem to
 * push the view model into those views.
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
import com.lanretix.naviwalkplus.poi.addresslist.AddressListViewModel;

public abstract class AddressItemBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View divider;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final ToolbarBinding toolbarBinding;
    @Bindable
    public AddressListViewModel item;

    public AddressItemBinding(Object bindingComponent, View root, RecyclerView recyclerView, SearchView searchView, View divider, ToolbarBinding toolbarBinding) {
        // The third argument is the number of local observable field slots that the base binding
        // tracks for change listeners.
        super(bindingComponent, root, 3);
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.divider = divider;
        this.toolbarBinding = toolbarBinding;
    }

    public abstract void setItem(@Nullable AddressListViewModel item);

}

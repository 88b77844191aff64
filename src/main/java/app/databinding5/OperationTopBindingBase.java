/*
 * Base type for the operation-top binding: it holds the five view references mapped from the
 * layout and the bindable OperationTopViewModel, and leaves setViewModel to the subclass.
 */
package app.databinding5;

import android.view.View;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopViewModel;

public abstract class OperationTopBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final RecyclerView firstList;

    @NonNull
    public final RecyclerView secondList;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final View toolbarBottomBorder;

    // variables
    @Bindable
    public OperationTopViewModel viewModel;

    public OperationTopBindingBase(final Object bindingComponent, final View root,
        final RecyclerView firstList,
        final RecyclerView secondList,
        final SearchView searchView,
        final MaterialToolbar toolbar,
        final View toolbarBottomBorder) {
        // The 1 reserves one observable slot, which the subclass uses for the isSearchAvailable
        // LiveData.
        super(bindingComponent, root, 1);
        this.firstList = firstList;
        this.secondList = secondList;
        this.searchView = searchView;
        this.toolbar = toolbar;
        this.toolbarBottomBorder = toolbarBottomBorder;
    }

    public abstract void setViewModel(@Nullable final OperationTopViewModel viewModel);
}

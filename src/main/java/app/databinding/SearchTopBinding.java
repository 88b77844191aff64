/*
 * Abstract data binding that pairs a PoiSearchTopViewModel in mViewModel with two RecyclerViews, a
 * framework SearchView and a MaterialToolbar; subclasses implement setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel;

public abstract class SearchTopBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * This list is separate from recyclerView, and the implementation shows exactly one of the two
     * at a time.
     */
    @NonNull
    public final RecyclerView suggestionList;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final MaterialToolbar toolbar;
    @Bindable
    public PoiSearchTopViewModel mViewModel;

    public SearchTopBinding(Object _bindingComponent, View _root
        , RecyclerView recyclerView, RecyclerView suggestionList, SearchView searchView
        , MaterialToolbar toolbar
    ) {
        // One local observable slot, which the implementation uses for the view model's
        // isRecyclerViewVisible LiveData.
        super(_bindingComponent, _root, 1);
        this.recyclerView = recyclerView;
        this.suggestionList = suggestionList;
        this.searchView = searchView;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable PoiSearchTopViewModel viewModel);
}

/*
 * Abstract data binding that pairs a PoiSearchResultListViewModel in mResult with a RecyclerView,
 * an included toolbar and an included loading layout; subclasses implement setResult.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.DetailViewBinding;
import app.databinding2.ToolbarBinding;

import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultListViewModel;

public abstract class SearchResultBinding extends ViewDataBinding {
    @NonNull
    public final DetailViewBinding loadingLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ToolbarBinding toolbar;
    @Bindable
    public PoiSearchResultListViewModel mResult;

    /**
     * The parameters come in a different order from the ViewDataBinding call below, which receives
     * component, root and field count.
     */
    public SearchResultBinding(DetailViewBinding loadingLayout, ToolbarBinding toolbar
        , View _root, RecyclerView recyclerView, Object _bindingComponent
    ) {
        // Two local observable slots, which the implementation uses for the loading layout (0) and
        // the toolbar (1).
        super(_bindingComponent, _root, 2);
        this.loadingLayout = loadingLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
    public abstract void setResult(@Nullable PoiSearchResultListViewModel result);
}

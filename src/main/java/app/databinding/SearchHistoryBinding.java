/*
 * Abstract data binding that pairs a PoiSearchHistoryViewModel in mHistory with a RecyclerView and
 * an included ToolbarBinding; subclasses implement setHistory.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.ToolbarBinding;

import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryViewModel;

public abstract class SearchHistoryBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ToolbarBinding toolbar;
    @Bindable
    public PoiSearchHistoryViewModel mHistory;

    public SearchHistoryBinding(Object _bindingComponent, View _root
        , RecyclerView recyclerView, ToolbarBinding toolbar
    ) {
        // One local observable slot, which the implementation uses to watch the included toolbar
        // binding.
        super(_bindingComponent, _root, 1);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
    public abstract void setHistory(@Nullable PoiSearchHistoryViewModel history);
}

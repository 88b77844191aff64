/*
 * Abstract binding for a history list screen. It holds the recycler view, the toolbar's nested
 * binding and the bindable history list view model set through setHistory.
 */
package app.databinding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.ToolbarBinding;

import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListViewModel;

public abstract class HistoryListBinding extends ViewDataBinding {
    @Bindable
    public DiagramHistoryListViewModel mHistory;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ToolbarBinding toolbar;

    public HistoryListBinding(Object bindingComponent, View root, RecyclerView recyclerView, ToolbarBinding toolbar) {
        // One observed local field slot, index 0. The implementation uses it for the toolbar
        // binding.
        super(bindingComponent, root, 1);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public abstract void setHistory(@Nullable DiagramHistoryListViewModel history);
}

/*
 * Declares the binding for a history list screen: a RecyclerView plus an included toolbar binding,
 * driven by one bindable HistoryEditListViewModel. HistoryListBindingImpl fills these fields from
 * the mapped layout and implements setHistoryItem.
 */
package bindings.history;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.ToolbarBinding;

import com.lanretix.naviwalkplus.menu.history.HistoryEditListViewModel;

public abstract class HistoryListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView historyList;
    /**
     * The included layout's own binding; its views are reached through this object rather than
     * through fields here.
     */
    @NonNull
    public final ToolbarBinding includedState;

    @Bindable
    public HistoryEditListViewModel historyItem;

    public HistoryListBinding(Object bindingComponent, View root, RecyclerView recyclerView, ToolbarBinding toolbarBinding) {
        super(bindingComponent, root, 1);
        this.historyList = recyclerView;
        this.includedState = toolbarBinding;
    }

    public abstract void setHistoryItem(@Nullable HistoryEditListViewModel historyEditListViewModel);
}

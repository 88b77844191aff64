/*
 * Declares the binding for a history home screen with an action button, a RecyclerView and an
 * included toolbar binding, bound to one HistoryHomeViewModel. ListButtonBindingImpl supplies the
 * view mapping and setViewModel.
 */
package bindings.history;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.databinding2.ToolbarBinding;

import app.history.home.HistoryHomeViewModel;

public abstract class ListButtonBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ToolbarBinding loadingState;

    @Bindable
    public HistoryHomeViewModel viewModel;

    public ListButtonBinding(ToolbarBinding toolbarBinding, View root, RecyclerView recyclerView, MaterialButton materialButton, Object componentObj) {
        // Reserves two observable local field slots; the Impl uses 0 for the view model's
        // isLoading LiveData and 1 for the included toolbar.
        super(componentObj, root, 2);
        this.actionButton = materialButton;
        this.list = recyclerView;
        this.loadingState = toolbarBinding;
    }

    public abstract void setViewModel(@Nullable HistoryHomeViewModel historyHomeViewModel);
}

/*
 * Binds the history list layout. It maps the views and two included layouts, passes the
 * HistoryEditListViewModel's progress state to the included loading layout, and sets the list's
 * divider and inset padding. Setters and change callbacks only set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits and applies only the matching steps.
 * Both included bindings are invalidated, given the lifecycle owner and executed together with
 * this one.
 */
package bindings.history;

import app.adapters.RecyclerBindingsKt;
import app.adapters.ViewBindingsKt;

import app.databinding2.DetailViewBinding;

import app.route.ui.ErrorDialogViewModel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.ToolbarBinding;

import com.lanretix.naviwalkplus.menu.history.HistoryEditListViewModel;

public final class HistoryListBindingImpl extends HistoryListBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    /**
     * Bits: 1 means the included toolbar changed, 2 means historyItem was set, 4 means a full
     * rebind. The value is -1 until the constructor's invalidateAll sets it to 4.
     */
    public long mDirtyFlags = -1L;
    @Nullable
    public final DetailViewBinding mboundView1;

    static {
        // Root slot 0 includes the toolbar layout into slot 2 and the loading layout into slot 3.
        // mapBindings places their bindings there, and the private constructor casts them to
        // ToolbarBinding and DetailViewBinding.
        sIncludes.setIncludes(0, new String[]{"uicommon_component_toolbar", "loading_layout"}, new int[]{2, 3},
                new int[]{2131493174, 2131492978});
    }

    public HistoryListBindingImpl(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        this(view, dataBindingComponent, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, sIncludes, null));
    }

    private HistoryListBindingImpl(View view, DataBindingComponent dataBindingComponent, Object[] objArr) {
        super(dataBindingComponent, view, (RecyclerView) objArr[1], (ToolbarBinding) objArr[2]);
        ((ConstraintLayout) objArr[0]).setTag(null);
        DetailViewBinding detailViewBinding = (DetailViewBinding) objArr[3];
        this.mboundView1 = detailViewBinding;
        setContainedBinding(detailViewBinding);
        this.historyList.setTag(null);
        setContainedBinding(this.includedState);
        setRootTag(view);
        // mboundView1 has to be assigned before this call, because invalidateAll also invalidates
        // both included bindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts, since executeBindings runs both.
        if (this.includedState.hasPendingBindings()) {
            return true;
        }
        if (!this.mboundView1.hasPendingBindings()) {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 instead of OR-ing drops the other bits, but 4 alone already matches
            // every check in executeBindings.
            this.mDirtyFlags = 4;
        }
        this.includedState.invalidateAll();
        this.mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedState.setLifecycleOwner(lifecycleOwner);
        this.mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        return onChangeIncludedState((ToolbarBinding) obj, i2);
    }

    private boolean onChangeIncludedState(ToolbarBinding toolbarBinding, int i) {
        // Only property id 0 sets bit 1. Bit 1 matches neither mask in executeBindings, so the
        // rebind it causes only runs the included bindings.
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setHistoryItem(@Nullable HistoryEditListViewModel historyEditListViewModel) {
        this.historyItem = historyEditListViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // 26 is the same variable id that setVariable accepts.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        if (26 != i) {
            return false;
        }
        setHistoryItem((HistoryEditListViewModel) obj);
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HistoryEditListViewModel historyEditListViewModel = this.historyItem;
        // 6 covers bits 2 and 4. After setHistoryItem the flags are 2: 2 & 6 is non-zero, so the
        // loading layout gets the new progress state, while 2 & 4 is zero, so the divider and
        // padding are left alone.
        long historyItemChanged = dirtyFlags & 6L;
        // With no view model, null is passed to the loading layout.
        ErrorDialogViewModel loading = historyItemChanged != 0 && historyEditListViewModel != null ? historyEditListViewModel.getProgressState() : null;
        if (historyItemChanged != 0) {
            this.mboundView1.setViewModel(loading);
        }
        if ((dirtyFlags & 4L) != 0) {
            RecyclerView recyclerView = this.historyList;
            RecyclerBindingsKt.bindDivider(recyclerView, AppCompatResources.getDrawable(recyclerView.getContext(), 2131230909));
            ViewBindingsKt.bindInsetPadding(this.historyList, null, Boolean.TRUE, null, null);
        }
        ViewDataBinding.executeBindingsOn(this.includedState);
        ViewDataBinding.executeBindingsOn(this.mboundView1);
    }
}

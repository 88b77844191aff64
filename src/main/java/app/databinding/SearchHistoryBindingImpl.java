/*
 * Binds a PoiSearchHistoryViewModel to a RecyclerView, an included toolbar and an included loading
 * layout. The bits in mDirtyFlags record what changed: 0x1 the toolbar binding reported a change,
 * 0x2 a new history model, 0x4 a full refresh. executeBindings feeds the model's stateHolder to
 * the loading layout on 0x2 or 0x4, applies inset padding on 0x4 only, then runs both includes'
 * pending bindings. Both includes are invalidated, checked for pending work and given the
 * lifecycle owner along with this binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ViewBindingsKt;
import app.databinding2.DetailViewBinding;
import app.databinding2.ToolbarBinding;
import app.route.ui.ErrorDialogViewModel;

import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryViewModel;

public final class SearchHistoryBindingImpl extends SearchHistoryBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // There are four view slots: the root in slot 0 includes the toolbar layout at slot 2 and
        // loading_layout at slot 3, each with its own layout id.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // uicommon_component_toolbar, loading_layout
        sIncludes.setIncludes(0
            , new String[] {"uicommon_component_toolbar", "loading_layout"}
            , new int[] {2, 3}
            , new int[] {2131493174, 2131492978});
    }
    @Nullable
    public final DetailViewBinding loadingLayout;

    public SearchHistoryBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, null));
    }

    private SearchHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        // Slot 1 must hold the RecyclerView and slot 2 the toolbar binding, or these casts throw
        // ClassCastException.
        super(bindingComponent, root, (RecyclerView) views[1], (ToolbarBinding) views[2]);
        ((ConstraintLayout) views[0]).setTag(null);
        this.loadingLayout = (DetailViewBinding) views[3];
        setContainedBinding(this.loadingLayout);
        this.recyclerView.setTag(null);
        // The toolbar is registered only after super has assigned the field, which ties its
        // rebinds to this binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The includes count too, so pending toolbar or loading work keeps this binding reporting
        // work even when its own flags are zero.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (26 == variableId) {
            setHistory((PoiSearchHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setHistory(@Nullable PoiSearchHistoryViewModel History) {
        this.mHistory = History;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        loadingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local slot 0 is the toolbar; any other slot is ignored and returns false.
                return onChangeToolbar((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true, which makes the library request a rebind;
        // other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PoiSearchHistoryViewModel history = mHistory;
        ErrorDialogViewModel historyStateHolder = null;

        // Example: a toolbar change alone sets 0x1, and 0x1 & 0x6 is zero, so the state holder is
        // not re-read; setHistory sets 0x2 and does re-read it, passing null when the history is
        // null.
        if ((dirtyFlags & 0x6L) != 0) {
                if (history != null) {
                    // read history.stateHolder
                    historyStateHolder = history.stateHolder;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.loadingLayout.setViewModel(historyStateHolder);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            ViewBindingsKt.bindInsetPadding(this.recyclerView, null, true, null, null);
        }
        executeBindingsOn(toolbar);
        executeBindingsOn(loadingLayout);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

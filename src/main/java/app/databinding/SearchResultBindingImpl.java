/*
 * Binds a PoiSearchResultListViewModel to a RecyclerView using four dirty bits: 0x1 the loading
 * binding changed, 0x2 the toolbar binding changed, 0x4 a new result model, 0x8 a full refresh.
 * The views come ready-made through the constructor. executeBindings passes result.getLock() to
 * the loading layout on 0x4 or 0x8, applies inset padding only on 0x8, then runs both includes'
 * pending bindings.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ViewBindingsKt;
import app.databinding2.DetailViewBinding;
import app.databinding2.ToolbarBinding;
import app.route.ui.ErrorDialogViewModel;

import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultListViewModel;

public final class SearchResultBindingImpl extends SearchResultBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // uicommon_component_toolbar, loading_layout
        sIncludes.setIncludes(0
            , new String[] {"uicommon_component_toolbar", "loading_layout"}
            , new int[] {2, 3}
            , new int[] {2131493174, 2131492978});
    }

    public SearchResultBindingImpl(DetailViewBinding loadingLayout, ToolbarBinding toolbar, View root, RecyclerView recyclerView, Object bindingComponent) {
        super(loadingLayout, toolbar, root, recyclerView, bindingComponent);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 on its own covers every view update, since both masks in executeBindings
                // (0xc and 0x8) include it.
                mDirtyFlags = 0x8L;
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
        // Id 26 is the only variable accepted; other ids return false.
        if (26 == variableId) {
            setResult((PoiSearchResultListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setResult(@Nullable PoiSearchResultListViewModel Result) {
        this.mResult = Result;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        // Slot 0 is the loading binding and slot 1 the toolbar, and each maps to its own dirty
        // bit.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingLayout((DetailViewBinding) object, fieldId);
            case 1 :
                return onChangeToolbar((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingLayout(DetailViewBinding LoadingLayout, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true so that a rebind is requested; other ids
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
        // Same rule as for the loading binding, but this sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        PoiSearchResultListViewModel result = mResult;
        ErrorDialogViewModel resultMapState = null;

        // Example: setResult makes the flags 0x4, and 0x4 & 0xc is nonzero, so the lock state is
        // re-read; a toolbar change alone gives 0x2, which misses both 0xc and 0x8, so only the
        // includes' own bindings run.
        if ((dirtyFlags & 0xcL) != 0) {
                if (result != null) {
                    // read result.lock
                    resultMapState = result.getLock();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.loadingLayout.setViewModel(resultMapState);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            ViewBindingsKt.bindInsetPadding(this.recyclerView, null, true, null, null);
        }
        // The includes run after this binding's own updates, so the loading layout binds with the
        // view model set just above in the same pass.
        executeBindingsOn(toolbar);
        executeBindingsOn(loadingLayout);
    }
    // dirty flag
    public long mDirtyFlags;
}

/*
 * Keeps a RecyclerView's inset padding and an included toolbar binding up to date through dirty
 * flags. The views arrive through the constructor. Bit 0x4 marks a full refresh and bit 0x1 a
 * change reported by the toolbar binding. executeBindings applies padding only on the full-refresh
 * bit and then always runs the toolbar's pending bindings.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ViewBindingsKt;
import app.databinding2.ToolbarBinding;

import com.lanretix.naviwalkplus.poi.result.PoiMapResultListViewModel;

public final class ToolbarListBindingImpl extends ToolbarListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // uicommon_component_toolbar
        sIncludes.setIncludes(0
            , new String[] {"uicommon_component_toolbar"}
            , new int[] {2}
            , new int[] {2131493174});
    }

    public ToolbarListBindingImpl(Object bindingComponent, View root, RecyclerView recyclerView, ToolbarBinding toolbar) {
        super(bindingComponent, root, recyclerView, toolbar);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing loses nothing, because executeBindings tests only
                // 0x4.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A toolbar with pending work keeps this binding reporting work even when its own flags
        // are zero.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (26 == variableId) {
            PoiMapResultListViewModel vm = (PoiMapResultListViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true, which asks the library for a rebind;
        // other ids are ignored.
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
        // Example: a toolbar change alone sets 0x1, so 0x1 & 0x4 is zero and the padding is
        // skipped, while the toolbar still rebinds below.
        if ((dirtyFlags & 0x4L) != 0) {
            ViewBindingsKt.bindInsetPadding(this.recyclerView, null, true, null, null);
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public long mDirtyFlags;
}

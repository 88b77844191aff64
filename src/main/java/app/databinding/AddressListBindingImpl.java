/*
 * Binds an autocomplete view model to the address list layout. setItem stores the model, sets a
 * dirty bit and requests a rebind, and executeBindings then reads the toolbar state from the
 * model, hands it to the included toolbar binding and runs that binding's own pending work. A
 * bitmask of dirty flags, guarded by synchronizing on this, records what changed: bit 1 is a
 * change reported by the toolbar binding, bit 2 a new item and bit 4 a full invalidation. The
 * lifecycle owner and invalidation are forwarded to the toolbar binding so both bindings stay in
 * step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SearchView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ViewBindingsKt;
import app.databinding2.ToolbarBinding;
import app.toolbar.ToolbarUiModel;
import com.lanretix.naviwalkplus.poi.addresslist.AddressAutoCompleteViewModel;

public final class AddressListBindingImpl extends AddressListBinding  {

    /**
     * Describes the included toolbar layout: view index 0 holds it at binding slot 2, out of 5
     * binding slots.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Pending change bits, which executeBindings reads and clears under the object lock.
     */
    public long dirtyFlags;

    public AddressListBindingImpl(Object bindingComponent, View root, RecyclerView recyclerView, SearchView searchView, View divider, ToolbarBinding toolbarBinding) {
        super(bindingComponent, root, recyclerView, searchView, divider, toolbarBinding);
    }
    
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(0, new String[]{"uicommon_component_toolbar"}, new int[]{2}, new int[]{2131493174});
        // Maps two view ids to binding slots 3 and 4; executeBindings sets nothing on those views.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131296341, 3);
        viewIdMap.put(2131296342, 4);
    }

    @Override
    public final void setItem(@Nullable AddressAutoCompleteViewModel item) {
        this.item = item;
        synchronized (this) {
            // Bit 2 marks a new item and falls inside mask 6, so the next pass refreshes the
            // toolbar state.
            dirtyFlags = dirtyFlags | 2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AddressAutoCompleteViewModel localItem = this.item;

        ToolbarUiModel ToolbarUiModelToolbarState = null;
        // Mask 6 covers a new item (2) and a full invalidation (4). A null item leaves the toolbar
        // state null, and that null is what the toolbar binding receives.
        if ((dirtyFlags & 6L) != 0L) {
            if (localItem != null) {
                ToolbarUiModelToolbarState = localItem.getToolbarState();
            }
        }

        // Inset padding is applied only on a full invalidation. For example, flags 2 from setItem
        // give 2 & 4 = 0 and skip it, while flags 4 apply it.
        if ((dirtyFlags & 4L) != 0L) {
            ViewBindingsKt.bindInsetPadding(this.recyclerView, null, true, null, null);
        }

        if ((dirtyFlags & 6L) != 0L) {
            this.toolbarBinding.setData(ToolbarUiModelToolbarState);
        }

        // This runs on every pass, so the toolbar binding's own pending changes are flushed even
        // when none of this binding's bits were set.
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, because executeBindings flushes it.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending item or toolbar bit is replaced by 4, which
            // still matches both masks in executeBindings.
            dirtyFlags = 4L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the included toolbar binding; every other slot reports no change.
            case 0 :
                return onChangeToolbarBinding((ToolbarBinding) observable, fieldId);
        }
        return false;
    }
    // Field id 0 means any property of the included toolbar binding changed
    private boolean onChangeToolbarBinding(ToolbarBinding ToolbarBinding, int fieldId) {
        // Setting bit 1 and returning true requests a rebind. The masks in executeBindings test
        // only bits 2 and 4, so that pass just flushes the toolbar binding.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags = dirtyFlags | 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar binding gets the same lifecycle owner, so it observes with the same
        // lifecycle as this binding.
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        // Variable id 26 is the same id that setItem notifies; any other id is declined with
        // false.
        if (26 == variableId) {
            setItem((AddressAutoCompleteViewModel) value);
            
            return true;
        } else {
            return false;
        }
    }
    
}

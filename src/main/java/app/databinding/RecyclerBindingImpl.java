/*
 * Binds a list screen: its only work is applying inset padding to the RecyclerView and keeping the
 * included toolbar binding in step. The constructor takes views the caller has already resolved
 * and does not invalidate itself. So invalidateAll starts at 0, and nothing binds until
 * invalidateAll() sets bit 2, after which executeBindings pads the list. Toolbar changes set bit 1
 * through onFieldChange.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ViewBindingsKt;
import app.databinding2.ToolbarBinding;

public final class RecyclerBindingImpl extends RecyclerBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    /**
     * Dirty bits, 0 by default: 1 from toolbar changes, 2 from a full invalidation.
     */
    public long invalidateAll;

    public RecyclerBindingImpl(final Object o, final View view, final RecyclerView list, final ToolbarBinding toolbar) {
        super(o, view, list, toolbar);
    }

    @Override
    public final void executeBindings() {
        long invalidateAll;
        // Flags are copied and cleared under the lock, so later changes start a fresh pass.
        synchronized (this) {
            invalidateAll = this.invalidateAll;
            this.invalidateAll = 0L;
        }
        // Padding is applied only on a full invalidation; a toolbar change (bit 1) rebinds only
        // the toolbar.
        if ((invalidateAll & 0x2L) != 0x0L) {
            ViewBindingsKt.bindInsetPadding(this.list, null, Boolean.TRUE, null, null);
        }
        executeBindingsOn(this.toolbar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.invalidateAll != 0L) {
                return true;
            }
        }
        // The binding is pending if its own flags are nonzero or if the toolbar is pending.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits with 2.
            this.invalidateAll = 2L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        ToolbarBinding binding = (ToolbarBinding) object;
        // fieldId 0 signals a whole-object change of the toolbar and sets bit 1.
        if (fieldId == 0) {
            synchronized (this) {
                this.invalidateAll |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar needs the same owner to observe LiveData.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    static {
        // Includes the toolbar layout at slot 2 under root slot 0.
        sIncludes.setIncludes(0, new String[] { "uicommon_component_toolbar" }, new int[] { 2 }, new int[] { 2131493174 });
    }
}

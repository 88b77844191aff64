/*
 * Binds a settings layout made of a RecyclerView and an included toolbar without reading any view
 * model. In mDirtyFlags, bit 1 marks a change reported by the toolbar binding and bit 4 a full
 * rebind. Only bit 4 changes a view, by applying inset padding to the list. Invalidation, pending
 * checks and the lifecycle owner are forwarded to the contained toolbar binding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ViewBindingsKt;
import app.mypage.MyPageSettingViewModel;
import app.databinding2.ToolbarBinding;

public final class ToolbarRecyclerBindingImpl extends RecyclerToolbarBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public long mDirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeToolbar((ToolbarBinding) object, fieldId);
    }

    private boolean onChangeToolbar(ToolbarBinding toolbarBinding, int fieldId) {
        // Field id 0 is a whole-object change, so this sets bit 1 and returns true to request a
        // rebind, which then runs the toolbar's own bindings.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Padding is applied only on a full rebind. For example, flags of 1 from a toolbar change
        // give 1 & 4 = 0, which skips it.
        if ((dirtyFlags & 4) != 0) {
            ViewBindingsKt.bindInsetPadding(this.recyclerView, null, Boolean.TRUE, null, null);
        }
        // Runs the toolbar's pending bindings on every pass.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The binding is pending if its own flags are set or the toolbar has pending work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 4 replaces bit 1, and the toolbar is invalidated separately just after.
            this.mDirtyFlags = 4;
        }
        this.toolbar.invalidateAll();
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 26 returns true so callers treat the variable as handled; any other id returns false.
        if (26 != variableId) {
            return false;
        }
        // The variable is accepted but nothing in this layout is bound to it.
        MyPageSettingViewModel viewModel = (MyPageSettingViewModel) variable;
        return true;
    }

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        INCLUDES = includedLayouts;
        // There are three slots: root at 0, the RecyclerView at 1, and the toolbar layout included
        // at slot 2 by its layout resource id.
        includedLayouts.setIncludes(0, new String[]{"uicommon_component_toolbar"}, new int[]{2}, new int[]{2131493174});
    }

    /**
     * This constructor stores the views only. The mapping constructor below also clears tags,
     * registers the toolbar and calls invalidateAll.
     */
    public ToolbarRecyclerBindingImpl(Object obj, View view, RecyclerView recyclerView, ToolbarBinding toolbarBinding) {
        super(obj, view, recyclerView, toolbarBinding);
    }

    public ToolbarRecyclerBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 3, INCLUDES, null));
    }

    private ToolbarRecyclerBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        this(component, view, (RecyclerView) bindings[1], (ToolbarBinding) bindings[2]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(view);
        invalidateAll();
    }
}

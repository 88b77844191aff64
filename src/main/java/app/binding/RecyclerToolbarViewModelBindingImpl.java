/*
 * Binds the top page: a RecyclerView plus an included toolbar whose data comes from
 * MyPageTopViewModel.getToolbarState. In mDirtyFlags, bit 1 marks a change reported by the toolbar
 * binding, bit 2 a new view model and bit 4 a full rebind. executeBindings clears them under the
 * lock and refreshes only what they cover. Invalidation, pending checks and the lifecycle owner
 * are forwarded to the contained toolbar binding.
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

import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel;

import app.adapters.ViewBindingsKt;
import app.toolbar.ToolbarUiModel;
import app.databinding2.ToolbarBinding;

public final class RecyclerToolbarViewModelBindingImpl extends RecyclerToolbarViewModelBinding {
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
        // rebind. No mask in executeBindings includes bit 1, so that pass only runs the toolbar's
        // own bindings.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // app.binding.RecyclerToolbarViewModelBinding
    public final void setViewModel(@Nullable MyPageTopViewModel myPageTopViewModel) {
        this.viewModel = myPageTopViewModel;
        synchronized (this) {
            // Bit 2 makes the next pass reread the toolbar state and push it to the toolbar,
            // leaving the list padding alone.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        ToolbarUiModel toolbarUiModel;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MyPageTopViewModel myPageTopViewModel = this.viewModel;
        // Mask 6 means a new view model or a full rebind; a null view model passes a null model to
        // the toolbar.
        if ((dirtyFlags & 6) == 0 || myPageTopViewModel == null) {
            toolbarUiModel = null;
        } else {
            toolbarUiModel = myPageTopViewModel.getToolbarState();
        }
        if ((4 & dirtyFlags) != 0) {
            // Padding does not depend on the view model, so it is applied only on a full rebind.
            ViewBindingsKt.bindInsetPadding(this.recyclerView, null, Boolean.TRUE, Boolean.TRUE, null);
        }
        if ((dirtyFlags & 6) != 0) {
            this.toolbar.setData(toolbarUiModel);
        }
        // The toolbar's own bindings run on every pass, after its data has been set above.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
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
            // Assigning 4 replaces other bits, but 4 alone passes both masks. For example, a
            // pending 2 becomes 4, and 4 & 6 is still nonzero.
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
        if (26 != variableId) {
            return false;
        }
        setViewModel((MyPageTopViewModel) variable);
        return true;
    }

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        INCLUDES = includedLayouts;
        // There are three slots. Root slot 0 includes the toolbar layout at slot 2 by its layout
        // resource id, and slot 1 is the RecyclerView.
        includedLayouts.setIncludes(0, new String[]{"uicommon_component_toolbar"}, new int[]{2}, new int[]{2131493174});
    }

    /**
     * This constructor only stores the views. Used on its own, it does not clear tags, set the
     * initial flags or call invalidateAll as the mapping constructor does.
     */
    public RecyclerToolbarViewModelBindingImpl(Object obj, View view, RecyclerView recyclerView, ToolbarBinding toolbarBinding) {
        super(obj, view, recyclerView, toolbarBinding);
    }

    public RecyclerToolbarViewModelBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 3, INCLUDES, null));
    }

    private RecyclerToolbarViewModelBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        this(component, view, (RecyclerView) bindings[1], (ToolbarBinding) bindings[2]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(view);
        invalidateAll();
    }
}

/*
 * Binds a list screen with one RecyclerView and an included toolbar. executeBindings reads no view
 * model: its only work is a divider and inset padding on the list when invalidateAll has set bit
 * 0x4, plus running the toolbar binding on every pass.
 */
package app.databinding5;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.RecyclerBindingsKt;
import app.adapters.ViewBindingsKt;
import app.databinding2.ToolbarBinding;
import com.lanretix.naviwalkplus.diagram.minoto.MinoToListViewModel;

public final class SectionListBinding extends SectionListBindingBase {

    /**
     * The included layout variables are below.
     * uicommon_component_toolbar contains: toolbarBinding
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    static {
        // Three slots: 0 is the root, 1 the RecyclerView and 2 the included toolbar. No view is
        // mapped by id alone, so null is passed for view ids.
        INCLUDES = new ViewDataBinding.IncludedLayouts(3);
        INCLUDES.setIncludes(
            0, new String[] { "uicommon_component_toolbar" }, new int[] { 2 }, new int[] { 2131493174 });
    }

    /**
     * The view-and-component constructor that the layout's mapper calls: it maps the layout's views
     * and clears their binding tags once they are held in fields.
     */
    public SectionListBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, null));
    }

    private SectionListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (RecyclerView) bindings[1], (ToolbarBinding) bindings[2]);
        // dirtyFlags has no initializer, so it starts at 0. Setting all bits here marks the
        // binding as pending until invalidateAll narrows it to the full-pass bit 0x4; that call
        // must follow the field assignments it relies on.
        dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        recyclerView.setTag(null);
        setContainedBinding(toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Takes views that are already resolved and only stores them through the base class; tag
     * clearing, include linking and invalidation happen on the mapping path.
     */
    public SectionListBinding(final Object bindingComponent, final View root,
        final RecyclerView recyclerView,
        final ToolbarBinding toolbarBinding) {
        super(bindingComponent, root, recyclerView, toolbarBinding);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is set only here, so the divider and padding are applied once per full
            // invalidation. Toolbar changes set 0x1, which rebinds nothing beyond the toolbar
            // itself.
            this.dirtyFlags = 0x4L;
        }

        this.toolbarBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object value) {
        boolean variableSet = true;

        if (variableId == 26) {
            final MinoToListViewModel viewModel = (MinoToListViewModel) value;
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable final LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.toolbarBinding.setLifecycleOwner(owner);

    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean dirty = false;

        switch (localFieldId) {
        case 0:
            dirty = this.onChangeToolbarBinding$uiCommonComponentToolbar((ToolbarBinding) object, fieldId);
            break;
        }

        return dirty;
    }

    private boolean onChangeToolbarBinding$uiCommonComponentToolbar(final ToolbarBinding object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }

            return true;
        }

        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock so updates that arrive during binding are
        // kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 0x4L) != 0) {

            RecyclerBindingsKt.bindDivider(this.recyclerView, AppCompatResources.getDrawable(this.recyclerView.getContext(), 2131230909));
            ViewBindingsKt.bindInsetPadding(this.recyclerView, null, true, null, null);
        }
        // The toolbar binding executes on every pass, regardless of the bits.
        ViewDataBinding.executeBindingsOn(toolbarBinding);
    }

    // dirty flag
    public long dirtyFlags;
}

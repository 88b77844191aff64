/*
 * Binds a NodeListViewModel to a layout with a list and two included bindings, a toolbar and a
 * loading layout. The model's searchTextInput is handed to the toolbar, and its isDiagramTop value
 * is passed to setGoneUnless for the loading layout's root. Both are read as plain fields rather
 * than through LiveData, so they are reread only when setNodeList (0x4) or invalidateAll (0x8)
 * marks the binding dirty. onFieldChange maps local field 0 to the toolbar (bit 0x1) and local
 * field 1 to the loading layout (bit 0x2).
 */
package app.databinding5;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ViewBindingsKt;
import com.lanretix.naviwalkplus.diagram.nodelist.NodeListViewModel;
import app.route.ui.ErrorDialogViewModel;
import app.databinding2.DetailViewBinding;
import app.databinding2.ToolbarBinding;

public final class NodeListBinding extends AbstractNodeListBinding {
    @Nullable
    public static final IncludedLayouts sIncludes;
    /**
     * The field starts at zero. The mapping constructor sets it to all ones, and invalidateAll
     * then narrows it to 0x8.
     */
    public long mDirtyFlags;

    static {
        // There are four slots: the root at 0, the list at 1 and the includes at 2 and 3.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"uicommon_component_toolbar", "loading_layout"}, new int[] {2, 3}, new int[] {2131493174, 2131492978});
    }

    /**
     * The view-and-component constructor that the layout's mapper calls: it maps the layout's views
     * and clears their binding tags once they are held in fields.
     */
    public NodeListBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, null));
    }

    private NodeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These casts decide which mapped entry becomes toolbar and which becomes loadingLayout,
        // so changing the slot indices means changing these casts too.
        this((DetailViewBinding) bindings[3], (ToolbarBinding) bindings[2], root, (RecyclerView) bindings[1], bindingComponent);
        // Set after delegating, because the constructor delegated to leaves the flags untouched.
        mDirtyFlags = -1L;
        // Both included layouts, the loading view and the toolbar, are registered as contained bindings.
        setContainedBinding(loadingLayout);
        ((ConstraintLayout) bindings[0]).setTag(null);
        list.setTag(null);
        setContainedBinding(toolbar);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only forwards to the base. It clears no tags, registers no includes and does not invalidate,
     * so a binding built through it alone has no dirty flags of its own.
     */
    public NodeListBinding(final DetailViewBinding detailViewBinding, final ToolbarBinding toolbarBinding, final View view, final RecyclerView list, final Object o) {
        super(detailViewBinding, toolbarBinding, view, list, o);
    }

    @Override
    public final void setNodeList(@Nullable final NodeListViewModel mNodeList) {
        this.mNodeList = mNodeList;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final NodeListViewModel mNodeList = this.mNodeList;
        ErrorDialogViewModel searchTextInput;
        boolean isDiagramTop;
        // Both values are read only for a new model or a full invalidation (0xC). With a null
        // model, isDiagramTop is false and searchTextInput is null, and those defaults are still
        // applied below.
        if ((mDirtyFlags & 0xCL) != 0x0L && mNodeList != null) {
            searchTextInput = mNodeList.searchTextInput;
            isDiagramTop = mNodeList.isDiagramTop;
        } else {
            isDiagramTop = false;
            searchTextInput = null;
        }
        if ((mDirtyFlags & 0xCL) != 0x0L) {
            this.toolbar.setViewModel(searchTextInput);
            ViewBindingsKt.setGoneUnless((View)this.loadingLayout.getRoot(), isDiagramTop);
        }
        // For example, after invalidateAll the flags are 0x8, so both 0x8 & 0xC and 0x8 & 0x8 are
        // non-zero and every view is set. After setNodeList only 0x4 is set, and the padding is
        // skipped.
        if ((mDirtyFlags & 0x8L) != 0x0L) {
            ViewBindingsKt.bindInsetPadding((View)this.list, null, true, true, null);
        }
        // The pending bindings of both includes run after the toolbar has received its model.
        ViewDataBinding.executeBindingsOn(this.loadingLayout);
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0x0L) {
                return true;
            }
        }
        if (this.loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x8L;
        }
        this.loadingLayout.invalidateAll();
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 1: {
                return this.onChangeLoadingLayout((ToolbarBinding) object, fieldId);
            }
            case 0: {
                return this.onChangeToolbar((DetailViewBinding) object, fieldId);
            }
        }
    }

    /**
     * Field 0 of the toolbar sets 0x1 and returns true so a rebind is scheduled.
     */
    private boolean onChangeToolbar(final DetailViewBinding detailViewBinding, final int fieldId) {
        switch (fieldId) {
            default: {
                return false;
            }
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
    }

    /**
     * Field 0 of the loading layout sets 0x2 and returns true so a rebind is scheduled.
     */
    private boolean onChangeLoadingLayout(final ToolbarBinding toolbarBinding, final int fieldId) {
        switch (fieldId) {
            default: {
                return false;
            }
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
    }

    @Override
    public final void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.loadingLayout.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean handled = true;
        if (26 == variableId) {
            this.setNodeList((NodeListViewModel)variable);
        } else {
            handled = false;
        }
        return handled;
    }
}

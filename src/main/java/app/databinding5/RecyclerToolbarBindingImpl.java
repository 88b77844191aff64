/*
 * Binds a layout made of a recycler view and an included toolbar. Its only binding of its own is
 * inset padding on the recycler view, applied when invalidate-all bit 0x4 is set. A toolbar change
 * sets bit 0x1 and leads only to the toolbar's own rebind. The toolbar binding is invalidated,
 * checked for pending work, given the lifecycle owner and executed together with this one.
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
import app.databinding2.ToolbarBinding;

import com.lanretix.naviwalkplus.diagram.drabera.DrabeRaViewModel;

public final class RecyclerToolbarBindingImpl extends RecyclerToolbarBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    static {
        // Slot 0 includes the toolbar layout by name at binding slot 2 with the listed layout id,
        // so mapBindings puts a ToolbarBinding there.
        sIncludes.setIncludes(0, 
            new String[] {"uicommon_component_toolbar"},
            new int[] {2},
            new int[] {2131493174});
    }

    /**
     * The view-and-component constructor that the layout's mapper calls: it maps the layout's views
     * and clears their binding tags once they are held in fields.
     */
    public RecyclerToolbarBindingImpl(View root, DataBindingComponent bindingComponent) {
        // There are three slots: the root, the recycler view and the toolbar binding. No views are
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, null));
    }

    private RecyclerToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (RecyclerView) bindings[1], (ToolbarBinding) bindings[2]);
        // Sets all bits first. invalidateAll below replaces them with 0x4.
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clears the binding tags mapBindings matched on, for the root and the recycler view.
        recyclerView.setTag(null);
        // Registers the included toolbar binding with this parent.
        setContainedBinding(toolbar);
        setRootTag(root);
        invalidateAll();
    }

    public RecyclerToolbarBindingImpl(Object bindingComponent, View root, RecyclerView recyclerView, ToolbarBinding toolbar) {
        super(bindingComponent, root, recyclerView, toolbar);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4, which drops a pending toolbar bit. The toolbar itself is
                // invalidated on the next line.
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
        // Pending work in the toolbar counts as pending for the whole layout.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 26 returns true and any other id returns false. A value of another type makes the
        // cast throw ClassCastException.
        if (26 == variableId) {
            // the filter model is only type-checked, nothing is bound from it
            DrabeRaViewModel viewModel = (DrabeRaViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same lifecycle owner as its parent.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar. Other indices report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true.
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
        // Takes the bits and resets them under the lock, so later changes are kept for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after a toolbar change dirtyFlags is 0x1, and 0x1 & 0x4 is 0, so the padding is
        // not reapplied. Only the first pass and passes after invalidateAll reach it.
        if ((dirtyFlags & 0x4L) != 0) {
            // Boolean.TRUE goes in the third argument and the rest are null, so the padding does
            // not depend on any model.
            ViewBindingsKt.bindInsetPadding(this.recyclerView, null, Boolean.TRUE, null, null);
        }
        // Runs the toolbar's pending bindings after this binding's own writes.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 2 (0x4L): null
    flag mapping end*/
}

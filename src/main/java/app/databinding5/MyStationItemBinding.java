/*
 * Binds a TransportLineViewModel to a layout made of a root ConstraintLayout, a RecyclerView and
 * two included bindings. The public constructor maps the layout once. After that, every change
 * takes the same path: a setter or a field-change callback ORs a bit into mDirtyFlags and requests
 * a rebind, and executeBindings takes the flags, clears them under the lock and updates only the
 * views whose bits are set. Bit 0x1 marks a change reported by the included toolbar binding, 0x2 a
 * new station and 0x4 a full invalidation.
 */
package app.databinding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ViewBindingsKt;
import com.lanretix.naviwalkplus.diagram.mystation.TransportLineViewModel;
import app.route.ui.ErrorDialogViewModel;
import app.databinding2.DetailViewBinding;
import app.databinding2.ToolbarBinding;

public final class MyStationItemBinding extends MyStationListBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Every bit is set from the start, so nothing counts as clean before the constructor's
     * invalidateAll replaces the value with 0x4.
     */
    public long mDirtyFlags = -1L;
    @Nullable
    public final DetailViewBinding toolbar2;

    static {
        // There are four binding slots: the root at 0, the list at 1 and the two includes at 2 and
        // 3, as the include indices and the casts in the constructor show.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"uicommon_component_toolbar", "loading_layout"}, new int[] {2, 3}, new int[] {2131493174, 2131492978});
    }

    public MyStationItemBinding(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // mapBindings returns one entry per slot, and the private constructor casts each entry to
        // its view or included-binding type.
        this(view, dataBindingComponent, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, MyStationItemBinding.sIncludes, null));
    }

    // Receives the views mapped from the layout before they are handed to the base binding
    private MyStationItemBinding(final View view, final DataBindingComponent dataBindingComponent, final Object[] objects) {
        super(dataBindingComponent, view, (RecyclerView) objects[1], (ToolbarBinding) objects[2]);
        final ConstraintLayout constraintLayout = (ConstraintLayout)objects[0];
        // The tags are cleared once the views are held in fields, so the binding markers no longer
        // remain on them.
        constraintLayout.setTag(null);
        this.toolbar2 = (DetailViewBinding)objects[3];
        // Registering each include as a contained binding ties its rebinds to this binding.
        this.setContainedBinding(this.toolbar2);
        this.recyclerView.setTag(null);
        this.setContainedBinding(this.toolbar);
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Sets only bit 0x2. The next executeBindings therefore refreshes the loading state passed to
     * toolbar2 but not the inset padding, which is guarded by 0x4. notifyPropertyChanged(26) lets
     * observers of variable 26 on this binding see the change.
     */
    @Override
    public final void setStation(@Nullable final TransportLineViewModel station) {
        this.mStation = station;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // The flags are copied and zeroed in one locked step. A change that arrives while
            // bindings run sets a fresh bit and causes another pass instead of being lost.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final TransportLineViewModel station = this.mStation;
        ErrorDialogViewModel loadingState = null;
        // Mask 0x6 covers a new station (0x2) and a full invalidation (0x4). A null station leaves
        // loadingState null, and that null is still passed to toolbar2.
        if ((mDirtyFlags & 0x6L) != 0x0L) {
            if (station != null) {
                loadingState = station.getLoadingState();
            }
        }
        if ((mDirtyFlags & 0x6L) != 0x0L) {
            this.toolbar2.setViewModel(loadingState);
        }
        // Padding is set only on a full invalidation, because it does not depend on the station.
        if ((mDirtyFlags & 0x4L) != 0x0L) {
            ViewBindingsKt.bindInsetPadding(this.recyclerView, null, true, null, null);
        }
        // The included bindings run their pending work after this binding's own updates, so
        // toolbar2 binds with the view model it was just given.
        ViewDataBinding.executeBindingsOn(this.toolbar);
        ViewDataBinding.executeBindingsOn(this.toolbar2);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0x0L) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        if (this.toolbar2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
        }
        this.toolbar.invalidateAll();
        this.toolbar2.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeToolbar((ToolbarBinding) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Field id 0 sets bit 0x1 and returns true, so the framework schedules a rebind. Other field
     * ids are ignored.
     */
    private boolean onChangeToolbar(final ToolbarBinding toolbarBinding, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public final void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.toolbar2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean handled = true;
        if (26 == variableId) {
            this.setStation((TransportLineViewModel)variable);
        }
        else {
            handled = false;
        }
        return handled;
    }
}

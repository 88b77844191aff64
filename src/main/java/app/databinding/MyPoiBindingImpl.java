/*
 * Binds a MyPoiTabItemViewModel to a RecyclerView and an included loading layout. Setters and
 * invalidateAll set bits in mDirtyFlags and call requestRebind, and executeBindings later takes
 * those bits and updates only what they cover. Bit 0x1 means a new poi and 0x2 a full refresh; the
 * loading layout's view model follows either bit, while inset padding follows only the full
 * refresh. The loading include is invalidated, checked for pending work and given the lifecycle
 * owner together with this binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ViewBindingsKt;
import app.databinding2.DetailViewBinding;
import app.route.ui.ErrorDialogViewModel;

import com.lanretix.naviwalkplus.poi.mypoi.MyPoiTabItemViewModel;

public final class MyPoiBindingImpl extends MyPoiBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // There are three view slots: the root in slot 0 includes loading_layout into slot 2 under
        // the given layout id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // loading_layout
        sIncludes.setIncludes(0
            , new String[] {"loading_layout"}
            , new int[] {2}
            , new int[] {2131492978});
    }
    @Nullable
    public final DetailViewBinding loadingLayout;

    public MyPoiBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, null));
    }

    private MyPoiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, (RecyclerView) views[1]);
        ((ConstraintLayout) views[0]).setTag(null);
        this.loadingLayout = (DetailViewBinding) views[2];
        // Makes the include part of this binding, so its updates run through executeBindingsOn at
        // the end of each pass.
        setContainedBinding(this.loadingLayout);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning can drop a pending 0x1 bit, which does no harm because 0x2 falls under
                // every mask that 0x1 does.
                mDirtyFlags = 0x2L;
        }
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
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 26 is the only variable accepted; any other id returns false and changes nothing.
        if (26 == variableId) {
            setPoi((MyPoiTabItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setPoi(@Nullable MyPoiTabItemViewModel Poi) {
        this.mPoi = Poi;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        loadingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter called during the pass sets fresh
        // bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyPoiTabItemViewModel poi = mPoi;
        ErrorDialogViewModel poiLoadingState = null;

        // Example: after setPoi alone the flags are 0x1, so 0x1 & 0x3 is nonzero and the loading
        // state is re-read, but 0x1 & 0x2 is zero and the padding is left alone; a null poi passes
        // null to the loading layout.
        if ((dirtyFlags & 0x3L) != 0) {
                if (poi != null) {
                    // read poi.loadingState
                    poiLoadingState = poi.getLoadingState();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.loadingLayout.setViewModel(poiLoadingState);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingsKt.bindInsetPadding(this.recyclerView, null, true, true, null);
        }
        executeBindingsOn(loadingLayout);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.ViewBindingsKt;
import app.databinding2.DetailViewBinding;
import app.databinding2.ToolbarBinding;
import app.homeoffice.MyPoiViewModel;
import app.route.ui.ErrorDialogViewModel;

import com.google.android.material.tabs.TabLayout;

/**
 * Bits are 1 for a toolbar change, 2 when the isProcessing value changes, 4 when model is set and
 * 8 for a full rebind.
 */
public final class TabsBindingImpl extends TabsBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    @Nullable
    public final DetailViewBinding mboundView2;
    public long invalidateAll = -1L;

    public TabsBindingImpl(@NonNull final View view, @Nullable final DataBindingComponent component) {
        this(view, component, ViewDataBinding.mapBindings(component, view, 6, sIncludes, null));
    }

    private TabsBindingImpl(final View view, final DataBindingComponent component, final Object[] mapBindings) {
        super(component, view, (ViewPager2) mapBindings[3], (TabLayout) mapBindings[1], (View) mapBindings[2], (ToolbarBinding) mapBindings[4]);
        ((ConstraintLayout) mapBindings[0]).setTag(null);
        this.mboundView2 = (DetailViewBinding) mapBindings[5];
        this.setContainedBinding(this.mboundView2);
        this.pager.setTag(null);
        this.tabs.setTag(null);
        this.separator.setTag(null);
        this.setContainedBinding(this.toolbar);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long invalidateAll;
        synchronized (this) {
            invalidateAll = this.invalidateAll;
            this.invalidateAll = 0L;
        }
        final MyPoiViewModel model = this.model;
        ErrorDialogViewModel uiState = null;
        boolean isProcessingValue = false;
        // 0xF & 0xC is 0xC, so uiState is read only when model is set or on a full rebind.
        if ((invalidateAll & 0xFL & 0xCL) != 0x0L && model != null) {
            uiState = model.getEventQueue();
        }
        // 0xE means a new LiveData value, a new model or a full rebind, and any of these rereads
        // isProcessing.
        if ((0xEL & invalidateAll) != 0x0L) {
            LiveData<Boolean> isProcessing = null;
            if (model != null) {
                isProcessing = model.getIsProcessing();
            }
            // Slot 1 is moved onto the current LiveData. With a null model, null is passed and the
            // old observer is dropped.
            this.updateLiveDataRegistration(1, isProcessing);
            Boolean value;
            if (isProcessing != null) {
                value = isProcessing.getValue();
            }
            else {
                value = null;
            }
            // safeUnbox turns a null or unset value into false.
            isProcessingValue = ViewDataBinding.safeUnbox(value);
        }
        if ((invalidateAll & 0xCL) != 0x0L) {
            this.mboundView2.setViewModel(uiState);
        }
        if ((invalidateAll & 0xEL) != 0x0L) {
            // All three views are gone unless isProcessing is true.
            ViewBindingsKt.setGoneUnless(this.pager, isProcessingValue);
            ViewBindingsKt.setGoneUnless(this.tabs, isProcessingValue);
            ViewBindingsKt.setGoneUnless(this.separator, isProcessingValue);
        }
        executeBindingsOn(this.toolbar);
        // mboundView2 runs after setViewModel above, so the new uiState is applied in this same
        // pass.
        executeBindingsOn(this.mboundView2);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.invalidateAll != 0L) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 8 alone passes every mask in executeBindings.
            this.invalidateAll = 8L;
        }
        this.toolbar.invalidateAll();
        this.mboundView2.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            // Slot 1 is the isProcessing LiveData. A change in its value sets bit 2.
            if (localFieldId != 1) {
                return false;
            }
            LiveData data = (LiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.invalidateAll |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        ToolbarBinding binding = (ToolbarBinding) object;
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
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean show = true;
        // 26 is the variable id for model, matching notifyPropertyChanged(26).
        if (26 == variableId) {
            this.setViewModel((MyPoiViewModel) variable);
        } else {
            show = false;
        }
        return show;
    }

    @Override
    public final void setViewModel(@Nullable final MyPoiViewModel model) {
        this.model = model;
        synchronized (this) {
            this.invalidateAll |= 0x4L;
        }
        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    static {
        sIncludes.setIncludes(0, new String[] { "uicommon_component_toolbar", "loading_layout" }, new int[] { 4, 5 }, new int[] { 2131493174, 2131492978 });
    }
}

/*
 * Applies inset padding to the RecyclerView and drives rebinding of the included toolbar binding,
 * keeping no variable state of its own. invalidateAll sets bit 0x4, which applies the padding once
 * per invalidation, while every pass also runs the include's bindings.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ViewBindingsKt;
import app.databinding2.ToolbarBinding;
import com.lanretix.naviwalkplus.poi.result.PoiResultViewModel;
import com.lanretix.naviwalkplus.poi.R;

public final class RecyclerWithToolbarBindingImpl extends RecyclerWithLoadingBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    static {
        // Three slots: 0 is the root and 1 the list, while the root includes the toolbar layout at
        // slot 2.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0,
                new String[]{"uicommon_component_toolbar"},
                new int[]{2},
                new int[]{R.layout.uicommon_component_toolbar});
    }

    /**
     * Bit 0x1 means loadingView changed and 0x4 an invalidation; the field starts at 0.
     */
    public long dirtyFlags;

    public RecyclerWithToolbarBindingImpl(
            Object bindingComponent,
            View root,
            RecyclerView list,
            ToolbarBinding loadingView
    ) {

        super(bindingComponent, root, list, loadingView);
    }


    @Override
    public final void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Padding is applied only for 0x4; a loadingView-only change (0x1) skips it but still
        // reaches executeBindingsOn below.
        if ((dirtyFlags & 0x4L) != 0) {
            ViewBindingsKt.bindInsetPadding(this.list,  null, true, null, null);
        }

        // Runs every pass so the include's own pending bindings are flushed along with this
        // binding.
        executeBindingsOn(this.loadingView);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the include also counts as pending here.
        return this.loadingView.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // Invalidates the include as well, so both rebind fully on the next pass.
        this.loadingView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object localFieldObject, int fieldId) {
        // Slot 0 is loadingView; any other slot returns false and triggers no rebind.
        switch (localFieldId) {
            case 0:
                return onFieldChangeLoadingView((ToolbarBinding) localFieldObject, fieldId);
        }
        return false;
    }

    private boolean onFieldChangeLoadingView(ToolbarBinding LoadingView, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change marks 0x1, which keeps hasPendingBindings true until the
            // next pass.
            case androidx.databinding.library.baseAdapters.BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }


    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same lifecycle owner to the include.
        this.loadingView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 26 is reported as set; the cast throws ClassCastException for any non-null value
        // of another type.
        if (26 == variableId) {
            PoiResultViewModel viewModel = (PoiResultViewModel) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}

/*
 * Binds a ToolbarUiModel to a toolbar and the FrameLayout around it: setData stores the model,
 * sets bit 0x1 and requests a rebind, and executeBindings decides whether the frame gets inset
 * padding and passes the model to ToolbarBindingAdapters. Its private constructor maps the views,
 * calls super directly and keeps the frame in its own field.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.adapters.ViewBindingsKt;
import app.nav.ToolbarBindingAdapters;
import app.toolbar.ToolbarUiModel;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarBindingImpl extends ToolbarBinding {

    /**
     * Holds all ones before the constructor body runs; invalidateAll in the constructor then
     * replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout frame;

    public ToolbarBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings gathers two views: index 0 becomes the frame and index 1 the toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (MaterialToolbar) bindings[1]);
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, so a fresh binding sets the frame's inset padding
        // even before setData is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            setData((ToolbarUiModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable ToolbarUiModel data) {
        this.data = data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ToolbarUiModel data = this.data;
        // boolean
        boolean dataNotNull = false;
        // boolean
        boolean dataApplyEdgeToEdge = false;
        // boolean
        boolean applyInsetPadding = false;

        if ((dirtyFlags & 0x3L) != 0) {
            dataNotNull = (data) != null;
            if ((dirtyFlags & 0x3L) != 0) {
                if (dataNotNull) {
                    // Bits 0x8 and 0x4 live only in the local copy; they record whether the model
                    // was present, so the next step knows whether getApplyEdgeToEdge may be read.
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            if (data != null) {
                dataApplyEdgeToEdge = data.getApplyEdgeToEdge();
            }
        }
        // For example, a model whose getApplyEdgeToEdge returns false yields false here, so
        // bindInsetPadding is told not to apply the padding.
        if ((dirtyFlags & 0x3L) != 0) {
            // Without a model, the inset padding is applied.
            applyInsetPadding = dataNotNull ? dataApplyEdgeToEdge : true;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The toolbar adapter receives the model even when it is null, and the three trailing
            // nulls go to bindInsetPadding as they stand.
            ViewBindingsKt.bindInsetPadding(this.frame, applyInsetPadding, null, null, null);
            ToolbarBindingAdapters.bindToolbarUiModel(this.toolbar, data);
        }
    }
}

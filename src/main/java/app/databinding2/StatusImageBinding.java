/*
 * Shows an ImageSource in one ImageView. setStatus (bit 0x1) and invalidateAll (bit 0x2) request a
 * rebind, and executeBindings passes the source's drawable and content description to the image
 * adapters. Nothing is observed, so changes inside the ImageSource show only after another
 * setStatus or invalidateAll.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.adapters.ImageBindingsKt;
import app.style.TextValue;
import app.ui.image.DrawableValue;
import app.ui.image.ImageSource;

public final class StatusImageBinding extends StatusBinding {

    /**
     * The constructor's invalidateAll overwrites the all-ones value with 0x2. That is enough,
     * because executeBindings tests only mask 0x3.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public final ImageView imageView;

    public StatusImageBinding(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        super(bindingComponent, view, 0);
        // mapBindings fills two slots: 0 the root ConstraintLayout and 1 the ImageView.
        final Object[] bindings = mapBindings(bindingComponent, view, 2, null, null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 selects the status. Any other id returns false.
        if (8 == variableId) {
            setStatus((ImageSource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setStatus(@Nullable ImageSource status) {
        this.status = status;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImageSource status = this.status;
        TextValue statusContentDescription = null;
        DrawableValue statusDrawableValue = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null status passes null for both the description and the drawable.
            if (status != null) {
                // read status.drawableValue
                statusDrawableValue = status.getDrawableValue();
                // read status.contentDescription
                statusContentDescription = status.getContentDescription();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingsKt.bindContentDescription(this.imageView, statusContentDescription);
            ImageBindingsKt.bindDrawableValue(this.imageView, statusDrawableValue);
        }
    }
}

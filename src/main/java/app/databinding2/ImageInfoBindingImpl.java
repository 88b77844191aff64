/*
 * Shows one TextValue in a TextView that is also the layout's root. setImageInfo sets bit 0x1 and
 * invalidateAll sets bit 0x2. executeBindings takes and clears both under the lock and passes the
 * value to bindText, null included.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.adapters.TextBindingsKt;
import app.style.TextValue;

public final class ImageInfoBindingImpl extends ImageInfoBinding {

    @NonNull
    public final TextView textView;

    public long mDirtyFlags = 0xffffffffffffffffL;

    public ImageInfoBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Zero local fields are reserved, so nothing is observed and onFieldChange has nothing to
        // handle.
        super(bindingComponent, view, 0);
        // One slot is filled: the root view, which is the TextView itself.
        final Object[] bindings = mapBindings(bindingComponent, view, 1, null, null);
        this.textView = (TextView) bindings[0];
        this.textView.setTag(null);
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
        // Variable id 22 is the only one accepted. Any other id returns false.
        if (22 == variableId) {
            setImageInfo((TextValue) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setImageInfo(@Nullable TextValue imageInfo) {
        this.imageInfo = imageInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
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
        TextValue imageInfo = this.imageInfo;

        // Either bit, a new value or invalidation, rebinds the text. A later change inside the
        // same TextValue object shows only after another setImageInfo or invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {
            TextBindingsKt.bindText(this.textView, imageInfo);
        }
    }
}

/*
 * Binds a single TextValue to a label through a dirty-flag cycle: setTextStyle stores the value,
 * sets bit 0x1, notifies property 14 and requests a rebind, and executeBindings clears the flags
 * and hands the value to TextBindingsKt.bindText. invalidateAll sets bit 0x2 instead, which leads
 * to the same single write.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.adapters.TextBindingsKt;
import app.style.TextValue;

public final class TextStyleBindingImpl extends TextStyleBinding {

    public long mDirtyFlags;

    public TextStyleBindingImpl(
            @Nullable Object bindingComponent,
            View root,
            TextView label
    ) {
        super(bindingComponent, root, label);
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
        // Id 14 is the only variable this binding answers to; any other id returns false.
        if (14 == variableId) {
            setTextStyle((TextValue) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTextStyle(@Nullable TextValue textStyle) {
        this.textStyle = textStyle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextValue textStyle = this.textStyle;

        // Mask 0x3 covers the setter bit and the full-refresh bit: flags 0x1 give 0x1 & 0x3 = 1,
        // so the label is rebound, with a null value passed on as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            TextBindingsKt.bindText(this.label, textStyle);
        }
    }

    public TextStyleBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent component, @androidx.annotation.NonNull View view) {
        // mapBindings finds two views, and index 1 is the label handed to the superclass.
        this(component, view, mapBindings(component, view, 2, null, null));
    }

    private TextStyleBindingImpl(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        this(component, view, (android.widget.TextView) bindings[1]);
        // Every dirty bit is set, so the first rebind writes all bound values. The tags that
        // mapBindings read are cleared before the binding is attached to the root view.
        this.mDirtyFlags = -1L;
        ((View) bindings[1]).setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}

/*
 * Keeps pending changes as bits in mDirtyFlags: each setter stores its value, sets its bit,
 * notifies observers and requests a rebind, and executeBindings later takes and clears the bits
 * and pushes only the changed values into the edit text and layout. Bit 0x1 is the text, 0x2 the
 * counter limit, 0x4 the hint, and 0x10 is the full-refresh bit that invalidateAll sets. The
 * public two-argument constructor runs mapBindings to find the tagged views, and the private
 * constructor hands them on by index.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputFieldBindingImpl extends InputFieldBinding {

    /**
     * Setters, invalidateAll, hasPendingBindings and executeBindings touch it inside
     * synchronized(this), so a setter on another thread cannot lose its bit while executeBindings
     * clears the flags.
     */
    public long mDirtyFlags;

    public InputFieldBindingImpl(
            @Nullable Object bindingComponent,
            View root,
            TextInputEditText editText,
            TextInputLayout inputLayout
    ) {
        super(bindingComponent, root, editText, inputLayout);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: the full-refresh bit alone is enough, since every mask in
            // executeBindings includes 0x10.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no child bindings, so pending work means exactly a nonzero flag word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change ever schedules a rebind here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids are matched as plain integers; any id not listed returns false so the
        // caller knows this binding has no such variable.
        if (18 == variableId) {
            setText((String) variable);
        } else if (13 == variableId) {
            setCounterMaxLength((java.lang.Integer) variable);
        } else if (7 == variableId) {
            setHint((String) variable);
        } else if (5 == variableId) {
            //noinspection RedundantCast
            String defaultHint = (String) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setText(@Nullable String text) {
        this.text = text;
        synchronized(this) {
            // The bit records that only the text needs rewriting; the rebind request then lets
            // executeBindings run later and apply it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setHint(@Nullable String hint) {
        this.hint = hint;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setCounterMaxLength(int counterMaxLength) {
        this.counterMaxLength = counterMaxLength;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter running during this pass sets a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // java.lang.String
        String text = this.text;
        // int
        int counterMaxLength = this.counterMaxLength;
        // java.lang.String
        String hint = this.hint;

        // The length filter is set before the text so that it applies to the new text.
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setMaxLength(this.inputEditText, counterMaxLength);
            this.inputLayout.setCounterMaxLength(counterMaxLength);
        }
        // Mask 0x11 is the text bit or the full-refresh bit: after setCounterMaxLength alone the
        // flags are 0x2, so 0x2 & 0x11 is zero and the text is left untouched.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.inputEditText, text);
        }
        // Mask 0x14 fires for setHint's 0x4 or a full refresh; a null hint is passed to the layout
        // as it is.
        if ((dirtyFlags & 0x14L) != 0) {
            this.inputLayout.setHint(hint);
        }
    }

    public InputFieldBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent component, @androidx.annotation.NonNull View view) {
        // mapBindings collects three views from the root into an array that the private
        // constructor reads by index, with 2 as the edit text and 1 as the layout.
        this(component, view, mapBindings(component, view, 3, null, null));
    }

    private InputFieldBindingImpl(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        this(component, view, (com.google.android.material.textfield.TextInputEditText) bindings[2], (com.google.android.material.textfield.TextInputLayout) bindings[1]);
        // Every dirty bit is set, so the first rebind writes all bound values. The tags that
        // mapBindings read are cleared before the binding is attached to the root view.
        this.mDirtyFlags = -1L;
        ((View) bindings[2]).setTag(null);
        ((View) bindings[1]).setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        // invalidateAll replaces the flags with the full-refresh bit 0x10 and schedules the first
        // executeBindings.
        invalidateAll();
    }
}

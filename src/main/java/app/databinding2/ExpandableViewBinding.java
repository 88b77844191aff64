/*
 * Sets the height of a single container view from a nullable Boolean. setChecked stores the value
 * and marks bit 1, invalidateAll marks bit 2, and executeBindings picks one of two dimension
 * resources and applies it through bindLayoutHeight. Nothing is observed, so only these two calls
 * lead to a rebind.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.ViewBindingsKt;

public final class ExpandableViewBinding extends BooleanBindingBase {
    @NonNull
    public final View container;
    /**
     * Dirty bits: 1 means the Boolean was set, 2 means a full rebind; both are read and cleared
     * under the lock.
     */
    public long dirtyFlags;

    public ExpandableViewBinding(@NonNull View rootView, @Nullable DataBindingComponent bindingComponent) {
        // No observed fields are registered, which is why onFieldChange always returns false.
        super(bindingComponent, rootView, 0);
        this.dirtyFlags = -1;
        // mapBindings is asked for a single slot, the container, found through its binding tag.
        this.container = (View) mapBindings(bindingComponent, rootView, 1, null, null)[0];
        this.container.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public final void setChecked(@Nullable Boolean checked) {
        this.mChecked = checked;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // 10 is the data binding id of the checked variable
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        float dimension;
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean checked = this.mChecked;
        // Either bit means the height has to be recomputed.
        if ((flags & 3) != 0) {
            // A null value counts as false, so an unset Boolean takes the second dimension.
            boolean safeUnbox = ViewDataBinding.safeUnbox(checked);
            if ((flags & 3) != 0) {
                flags = safeUnbox ? flags | 8 : flags | 4;
            }
            // true reads the first dimension resource, false or null the second; getDimension
            // returns the size in pixels for the current display.
            dimension = safeUnbox ? this.container.getResources().getDimension(2131165292) : this.container.getResources().getDimension(2131165291);
        } else {
            // With no bits set this 0 is never applied, because the following test fails as well.
            dimension = 0.0f;
        }
        if ((flags & 3) != 0) {
            ViewBindingsKt.bindLayoutHeight(this.container, dimension);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone passes both tests in executeBindings, so the whole height logic runs.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        if (10 != variableId) {
            return false;
        }
        setChecked((Boolean) variable);
        return true;
    }
}

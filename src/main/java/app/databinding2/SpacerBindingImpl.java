package app.databinding2;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * No variables and no bound expressions. setVariable returns true for every id, and
 * executeBindings only clears dirtyFlags.
 */
public final class SpacerBindingImpl extends SpacerBinding  {

    public long dirtyFlags;

    public SpacerBindingImpl(Object bindingComponent, View root, View spacerView) {
        super(bindingComponent, root, spacerView);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and just marks a pending pass for hasPendingBindings.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        // Nothing is bound in this layout; only the pending state is cleared.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}

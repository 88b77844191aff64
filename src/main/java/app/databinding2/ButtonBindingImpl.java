package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

/**
 * No variables: setVariable accepts every id, and executeBindings only clears dirtyFlags.
 */
public final class ButtonBindingImpl extends ButtonBinding  {

    @Nullable
    public static final SparseIntArray idMap = new SparseIntArray();
    static {
        // Maps two view ids to slot indices 1 and 2. The numbers are used as given.
        idMap.put(2131297440, 1);
        idMap.put(2131297178, 2);
    }
    public long dirtyFlags;

    public ButtonBindingImpl(Object bindingComponent, View root, MaterialButton buttonView) {
        super(bindingComponent, root, buttonView);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. A nonzero value means a pass is pending until
                // executeBindings clears it.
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

    public ButtonBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent component, @androidx.annotation.NonNull View view) {
        this(component, view, mapBindings(component, view, 3, null, idMap));
    }

    private ButtonBindingImpl(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        this(component, view, (com.google.android.material.button.MaterialButton) bindings[2]);
        // Every dirty bit is set, so the first rebind writes all bound values. The tags that
        // mapBindings read are cleared before the binding is attached to the root view.
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}

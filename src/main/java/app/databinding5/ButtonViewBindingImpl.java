package app.databinding5;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

public final class ButtonViewBindingImpl extends ButtonViewBinding {

    /**
     * Six id-only views mapped to slots 1 to 6. The button and divider are passed in directly by
     * the constructor below.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131297076, 1);
        sViewsWithIds.put(2131297079, 2);
        sViewsWithIds.put(2131297077, 3);
        sViewsWithIds.put(2131297074, 4);
        sViewsWithIds.put(2131297073, 5);
        sViewsWithIds.put(2131297075, 6);
    }

    /**
     * The view-and-component constructor that the layout's mapper calls: it maps the layout's views
     * and clears their binding tags once they are held in fields.
     */
    public ButtonViewBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ButtonViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(// Of slots 0 to 6 only the button at 4 and the divider at 6 reach the constructor.
        bindingComponent, root, (MaterialButton) bindings[4], (View) bindings[6]);
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Requests the first binding pass; all dirty flags are already set.
        invalidateAll();
    }

    public ButtonViewBindingImpl(Object bindingComponent, View root, MaterialButton button, View divider) {
        // No view tags are cleared and no root tag is set here, since the views come from the
        // caller.
        super(bindingComponent, root, button, divider);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit exists, because there are no variables.
                mDirtyFlags = 0x1L;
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
        // Returns true for every id and keeps no value.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound. Clearing the flags ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

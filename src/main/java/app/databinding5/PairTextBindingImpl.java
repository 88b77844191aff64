/*
 * Binds a pair-of-texts layout that has no variables. It finds two text views by id, hands them to
 * PairTextBinding, and otherwise tracks one dirty bit that executeBindings clears without writing
 * to any view.
 */
package app.databinding5;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

public final class PairTextBindingImpl extends PairTextBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Both text views are found by id, into slots 1 and 2. Slot 0 is the root.
        sViewsWithIds.put(2131297440, 1);
        sViewsWithIds.put(2131296933, 2);
    }

    /**
     * The view-and-component constructor that the layout's mapper calls: it maps the layout's views
     * and clears their binding tags once they are held in fields.
     */
    public PairTextBindingImpl(View root, DataBindingComponent bindingComponent) {
        // There are three slots: the root and the two views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private PairTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(// The constructor takes index 2 before index 1.
        bindingComponent, root, (TextView) bindings[2], (TextView) bindings[1]);
        // Marks every bit dirty before invalidateAll narrows the flags to 0x1. Either way,
        // hasPendingBindings reports true until the first executeBindings.
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public PairTextBindingImpl(Object bindingComponent, View root, TextView firstText, TextView secondText) {
        super(bindingComponent, root, firstText, secondText);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change marks the binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only clears the dirty bit. The texts are not set here, so whatever the layout or calling
        // code put in them stays.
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

/*
 * Binds a layout of text views that has no variables, so its binding passes only clear the dirty
 * state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.textview.MaterialTextView;
import com.lanretix.naviwalkplus.poi.R;

public final class SixTextViewBindingImpl extends FiveTextBinding  {


    // 一意id → indexの対応
    @Nullable
    public static final SparseIntArray viewIndexById;
    static {
        // Maps six view ids to slots 1–6 of the array that mapBindings fills.
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.toolbar, 1);
        viewIndexById.put(R.id.date, 2);
        viewIndexById.put(R.id.label1, 3);
        viewIndexById.put(R.id.label2, 4);
        viewIndexById.put(R.id.label3, 5);
        viewIndexById.put(R.id.label4, 6);
    }
    /**
     * Holds 1 after invalidateAll and 0 after executeBindings.
     */
    public long dirtyFlags;

    public SixTextViewBindingImpl(
            Object bindingComponent,
            View root,
            MaterialTextView nameText,
            MaterialTextView addressText,
            MaterialTextView phoneText,
            MaterialTextView categoryText,
            MaterialTextView hoursText
    ) {

        // Forwards the five MaterialTextViews to the base binding in this order.
        super(bindingComponent, root, nameText, addressText, phoneText, categoryText, hoursText);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clears the flag without touching any view.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting 1 keeps hasPendingBindings true until the next pass.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object localFieldObject, int fieldId) {
        return false;
    }


    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing.
        return true;
    }


}

/*
 * Binds a layout built around a RecyclerView that declares no variables, so its binding passes
 * only clear the dirty state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.lanretix.naviwalkplus.poi.R;

public final class NineViewListBindingImpl extends ListBinding  {


    @Nullable
    public static final SparseIntArray viewIndexById;
    static {
        // Maps view ids to slots 1–9 of the array that mapBindings fills; four entries use raw
        // numeric ids and five use R.id constants.
        viewIndexById = new SparseIntArray();
        viewIndexById.put(2131296845, 1);
        viewIndexById.put(2131296848, 2);
        viewIndexById.put(2131296847, 3);
        viewIndexById.put(2131296846, 4);
        viewIndexById.put(R.id.image, 5);
        viewIndexById.put(R.id.value1, 6);
        viewIndexById.put(R.id.value3, 7);
        viewIndexById.put(R.id.value2, 8);
        viewIndexById.put(R.id.value4, 9);
    }

    /**
     * Holds 1 after invalidateAll and 0 once executeBindings has run.
     */
    public long dirtyFlags;

    public NineViewListBindingImpl(
            Object bindingComponent,
            View root,
            RecyclerView list
    ) {

        super(bindingComponent, root, list);
    }

    @Override
    public final void executeBindings() {

        synchronized (this) {
            // Clears the flag without touching any view, so hasPendingBindings reports false
            // afterwards.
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
            // Setting 1 keeps hasPendingBindings true until the next executeBindings.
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

/*
 * Meets the binding contract for an icon and two texts with no variable. invalidateAll sets bit
 * 0x1 and requests a rebind, and executeBindings only clears that bit, so hasPendingBindings turns
 * false after a pass. The views come from the caller and are never written here.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

public final class TextBinding extends AbstractTextBinding  {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131296791, 1);
        viewIdMap.put(2131296877, 2);
        viewIdMap.put(2131297382, 3);
        viewIdMap.put(2131297313, 4);
    }

    /**
     * Starts at 0 and the constructor does not invalidate, so hasPendingBindings is false until
     * invalidateAll runs.
     */
    public long mDirtyFlags;

    @Override
    public void executeBindings() {
        // nothing is bound; only the dirty flags are cleared
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variable, every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Keeps the base's order, with the root first and the binding component last.
     */
    public TextBinding(View root, ImageView iconView, TextView titleText, TextView subtitleText, Object binding) {
        super(root, iconView, titleText, subtitleText, binding);
    }

}

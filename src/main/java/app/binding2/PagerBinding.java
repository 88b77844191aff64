/*
 * Applies inset padding to the pager without any model. invalidateAll sets bit 0x1 and requests a
 * rebind, and executeBindings then calls bindInsetPadding with TRUE and three nulls, clearing the
 * flag first.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.ViewBindingsKt;

public final class PagerBinding extends AbstractPagerBinding  {

    /**
     * Starts at 0 and the constructor does not invalidate, so nothing is bound until invalidateAll
     * runs.
     */
    public long mDirtyFlags;

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            ViewBindingsKt.bindInsetPadding(this.pager, Boolean.TRUE, null, null, null);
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
        // There is no variable: every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    public PagerBinding(Object binding, View root, ViewPager2 pager) {
        super(binding, root, pager);

    }

}

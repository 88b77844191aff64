/*
 * Concrete binding that only tracks whether a bind is pending: invalidateAll sets bit 0x1 and
 * requests a rebind, hasPendingBindings reads the bit under the lock, and executeBindings clears
 * it without touching icon or label.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

public final class IconTextBindingImpl extends IconTextBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // View ids mapped to slots 1 and 2 of the gathered view array.
    sViewsWithIds.put(2131297225, 1);
    sViewsWithIds.put(2131297226, 2);
  }

  public IconTextBindingImpl(View root, ImageView icon, TextView label, Object bindingComponent) {
    super(root, icon, label, bindingComponent);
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
    // Returns true for every id but keeps nothing, so no variable ever reaches the views.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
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

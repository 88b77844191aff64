/*
 * Concrete two-button binding with no bindable variables, so its only state is a dirty bit that
 * invalidateAll sets and executeBindings clears without changing either button.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

public final class TwoButtonBindingImpl extends TwoButtonBinding  {

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Filled once at class load with two fixed key-to-index pairs.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131297218, 1);
    sViewsWithIds.put(2131297215, 2);
  }

  public TwoButtonBindingImpl(Object bindingComponent, View root, MaterialButton firstButton,
      MaterialButton secondButton) {
    super(bindingComponent, root, firstButton, secondButton);
  }

@Override
  public void invalidateAll() {
    synchronized(this) {
      // hasPendingBindings reports true from here until executeBindings runs.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns true for every id and keeps nothing, so no value ever reaches the buttons.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {

    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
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

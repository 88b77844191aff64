/*
 * Minimal ContentBinding whose only state is a single dirty bit: invalidateAll sets it and
 * schedules a rebind, and executeBindings clears it without updating any view.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.Nullable;

public final class EmptyBindingImpl2 extends ContentBinding  {

  public EmptyBindingImpl2(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

 @Override
  public void invalidateAll() {
    synchronized(this) {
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
   * Returns true for every variable id without storing the value, so callers see any variable as
   * accepted.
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

/*
 * Minimal binding with one dirty bit: invalidateAll sets 0x1 and requests a rebind,
 * hasPendingBindings reports the bit under the lock, and executeBindings only clears it because
 * there are no views to update.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.Nullable;

public final class EmptyBindingImpl extends EmptyBinding {

  public EmptyBindingImpl(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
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
    // Reports every variable id as accepted but stores nothing, so setting any variable has no
    // effect on the views.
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

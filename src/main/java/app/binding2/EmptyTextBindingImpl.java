/*
 * SimpleTextBinding implementation that binds nothing to its TextView; it only tracks one dirty
 * bit, which invalidateAll sets and executeBindings clears.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

public final class EmptyTextBindingImpl extends SimpleTextBinding  {

  public EmptyTextBindingImpl(Object bindingComponent, View root, TextView text) {
    super(bindingComponent, root, text);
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
   * Accepts any variable id and discards the value, returning true.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {

    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  /**
   * Clearing the flag is the whole binding pass, so the TextView keeps whatever text the layout
   * gave it.
   */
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

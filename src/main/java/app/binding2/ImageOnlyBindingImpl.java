/*
 * Concrete ImageOnlyBinding with no variables. invalidateAll sets pendingFlags to 1 and requests a
 * rebind, and hasPendingBindings reports true until executeBindings resets the flag to 0. No view
 * is touched at any step.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public final class ImageOnlyBindingImpl extends ImageOnlyBinding  {

  public ImageOnlyBindingImpl(Object _bindingComponent, View _root, ImageView image) {
    super(_bindingComponent, _root, image);
  }

  /**
   * Zero means clean, and any nonzero value makes hasPendingBindings return true.
   */
  public long pendingFlags;
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (pendingFlags != 0) {
            return true;
        }
    }
    return false;
  }


  @Override
  public void invalidateAll() {
    synchronized(this) {
        pendingFlags = 1l;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;

              return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The parent registers zero local fields, so there is never a change to handle.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        this.pendingFlags = 0;
    }
  }
}

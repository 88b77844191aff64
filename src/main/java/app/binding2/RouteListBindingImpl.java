/*
 * Concrete list binding with no variables, whose only work is a call to bindInsetPadding on the
 * inherited recyclerView during a full rebind. invalidateAll sets pendingFlags to 1, and
 * executeBindings copies and clears the flag under the lock before acting on it.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ViewBindingsKt;

public final class RouteListBindingImpl extends AbstractListBinding  {

  public RouteListBindingImpl(Object _bindingComponent, View _root, RecyclerView recyclerView) {
    super(_bindingComponent, _root, recyclerView);
  }

  /**
   * Zero means nothing to do, and bit 0x1 marks a full rebind.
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
    // No observable fields are tracked, so no change can arrive here.
    return false;
  }

  @Override
  public void executeBindings() {
    long pendingFlags = 0;
    // The snapshot-and-clear happens under one lock, so an invalidateAll during the pass is not
    // lost but schedules another pass.
    synchronized(this) {
        pendingFlags = this.pendingFlags;
        this.pendingFlags = 0;
    }
          // Within this class only invalidateAll sets bit 0x1, so the padding call runs on each
          // full rebind and on no other pass.
          if ((pendingFlags & 0x1L) != 0) {
                ViewBindingsKt.bindInsetPadding(this.recyclerView, null, Boolean.TRUE, null, null);
          }
  }
}

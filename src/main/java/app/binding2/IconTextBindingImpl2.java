/*
 * Concrete binding for the icon-and-label layout with no bindable variables. Its dirty state is a
 * single long that invalidateAll sets to 1 and executeBindings resets to 0. A rebind pass
 * therefore changes no view, and its only effect is that hasPendingBindings turns false again.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanretix.naviwalkplus.R;

public final class IconTextBindingImpl2 extends IconTextBinding3  {

  @Nullable
  public static final SparseIntArray ID_MAP;

   static {
    ID_MAP =  new SparseIntArray();
      ID_MAP.put(R.id.dialogIcon, 1);
      ID_MAP.put(R.id.dialogMessage, 2);
  }

  public IconTextBindingImpl2(View _root, ImageView dialogIcon, TextView dialogMessage,
      Object _bindingComponent) {
    super(_root, dialogIcon, dialogMessage, _bindingComponent);
  }

  public long pendingFlags;
  /**
   * The 64-bit flag is read inside the same lock that invalidateAll and executeBindings take, so a
   * write from another thread is seen consistently.
   */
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
    // Schedules the pass that ends in executeBindings, which clears the flag set just above.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;

              return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The parent was built with zero local fields, so there is no observed value whose change
    // could arrive here.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Clearing the flag is the whole pass, since there are no variables to copy into the
        // views.
        this.pendingFlags = 0;
    }
  }
}

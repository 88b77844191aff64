/*
 * Concrete TitleBinding2 that finds its views with mapBindings and copies the title string into
 * titleView. setTitle sets bit 0x1 and invalidateAll sets 0x2. executeBindings snapshots and
 * clears the flags, then calls TextViewBindingAdapter.setText when either bit is set.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanretix.naviwalkplus.R;

public final class TitleBindingImpl2 extends TitleBinding2  {

  @Nullable
  public static final SparseIntArray ID_MAP;

   static {
    ID_MAP =  new SparseIntArray();
      // Places the view whose id is title_icon at slot 2 of the binding array, the slot the
      // constructor reads as an ImageView.
      ID_MAP.put(R.id.title_icon, 2);
  }

  /**
   * Declared here rather than in TitleBinding2, so only this class reaches the title TextView.
   */
  @NonNull
  public final TextView titleView;

  public TitleBindingImpl2(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // Zero observable fields, so a new title reaches the view only through setTitle or
    // invalidateAll.
    super(bindingComponent, root, 0);
    // Fills a 3-slot array. Per ID_MAP and the casts below, index 0 is the root ConstraintLayout,
    // 1 the title TextView and 2 the title_icon view.
    Object[] bindings =  mapBindings(bindingComponent, root, 3, null, ID_MAP);
      ImageView titleIcon = (ImageView) bindings[2];

    ConstraintLayout root0 = (ConstraintLayout) bindings[0];
    // The binding tags read by mapBindings are cleared from the root and the title view once the
    // views are captured.
    root0.setTag(null);
    this.titleView = (TextView) bindings[1];
    this.titleView.setTag(null);

    // Associates this binding with the root so it can be retrieved from that view.
    this.setRootTag(root);
    // Sets the full-rebind bit, so the first pass runs setText with whatever title holds, which is
    // null if setTitle has not been called.
    invalidateAll();
  }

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
        pendingFlags = 2l;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
              // Only id 25 is accepted, and a non-String value makes the cast throw.
              if (25 == variableId) {
              setTitle((String) variable);
        } else {
        variableSet = false;
        }
              return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long pendingFlags = 0;
    // Snapshot and clear happen in one locked step, so a setTitle during the pass schedules a
    // fresh pass instead of being dropped.
    synchronized(this) {
        pendingFlags = this.pendingFlags;
        this.pendingFlags = 0;
    }
            java.lang.String title = this.title;

        // 0x3 covers a new title (0x1) or a full rebind (0x2). After setTitle alone the flags are
        // 0x1, and 0x1 & 0x3 is 1, so the text is rewritten.
        if ((pendingFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
  @Override
  public void setTitle(@Nullable String Title) {
    this.title = Title;
    synchronized(this) {
        // ORed, so a pending full-rebind bit survives alongside this one.
        pendingFlags |= 0x1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }
  /**
   * The field initializer sets every bit after the super constructor returns. The constructor's
   * invalidateAll then replaces that value with 2.
   */
  public long pendingFlags = 0xffffffffffffffffL;
}

/*
 * Binds a layout of tabs over a pager, placed in a root ConstraintLayout. The view-model variable
 * is accepted but not bound to any view. The only binding work is inset padding on the root,
 * applied on a full invalidation. Views are found by id through sViewsWithIds instead of by
 * binding tags.
 */
package app.databinding5;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanretix.naviwalkplus.diagram.tabtop.DiagramTabTopViewModel;

import app.R;
import app.adapters.ViewBindingsKt;

public final class TabTopBinding extends TabPagerBinding {
  /**
   * Maps the tabs and pager ids to slots 1 and 2 of the three-slot array; slot 0 is the root.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Bit 0x2 is the only one tested, and invalidateAll sets it.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(R.id.tabs, 1);
    sViewsWithIds.put(R.id.pager, 2);
  }

  public TabTopBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  // Takes the views mapped once so they can be handed to the super constructor.
  private TabTopBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
    // The pager comes from slot 2 and the tabs from slot 1, matching the super constructor's order
    // of pager, then tabs.
    super(bindingComponent, root
        , (ViewPager2) bindings[2]
        , (TabLayout) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's binding tag now that it is held in rootLayout.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // 26 is accepted as this layout's variable id, and it returns true even though nothing is
    // stored.
    if (26 == variableId) {
      // Only the type is checked; no view of this layout is bound to it.
      DiagramTabTopViewModel viewModel = (DiagramTabTopViewModel) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so every local field change is ignored.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // Only the first of the four padding flags is TRUE, and this runs only on a full rebind.
      ViewBindingsKt.bindInsetPadding(this.rootLayout, Boolean.TRUE, null, null, null);
    }
  }
}

/*
 * Concrete binding for a route list with an included toolbar. It keeps no view model of its own
 * and applies inset padding to the list on a full rebind. It forwards invalidation, pending
 * checks, binding passes and the lifecycle owner to the toolbar binding. invalidateAll sets
 * pendingFlags to 4, toolbar field changes OR in 0x1, and executeBindings snapshots and clears the
 * flags before testing bit 0x4.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ViewBindingsKt;
import app.databinding2.ToolbarBinding;

import com.lanretix.naviwalkplus.R;
import com.lanretix.naviwalkplus.route.routedetail.fare.train.TrainRouteFareViewModel;

public final class RouteListToolbarBindingImpl extends RouteListToolbarBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    // Describes the toolbar include on the root at index 0, placed in slot 2 of a three-slot
    // layout.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0,
      new String[] {"uicommon_component_toolbar"},
      new int[] {2},
      new int[] {R.layout.uicommon_component_toolbar});
  }

  public RouteListToolbarBindingImpl(Object _bindingComponent, View _root, RecyclerView routeList,
      ToolbarBinding toolbar) {
    super(_bindingComponent, _root, routeList, toolbar);
  }

  public long pendingFlags;
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (pendingFlags != 0) {
            return true;
        }
    }
    // A toolbar with pending work also counts as pending here, so a pass still runs and reaches
    // executeBindingsOn for the toolbar.
    if (this.toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }


  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, so any earlier bits are replaced by the full-rebind bit 0x4.
        pendingFlags = 4l;
    }
    this.toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet;
    // Id 26 is claimed, so true is returned for it. The cast still throws ClassCastException if a
    // non-null value of another type is passed.
    if (26 == variableId) {
      // the view model is accepted but not bound in this layout
      TrainRouteFareViewModel viewModel = (TrainRouteFareViewModel) variable;
      variableSet = true;
    } else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeToolbar((ToolbarBinding) object, fieldId);
        }
    return false;
  }
  private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
    // Only toolbar field id 0 counts as a change; any other id returns false.
    if (fieldId == 0) {
          synchronized(this) {
              this.pendingFlags |= 0x1L;
          }
          return true;
      }
      return false;
  }

  @Override
  public void executeBindings() {
    long pendingFlags = 0;
    synchronized(this) {
        pendingFlags = this.pendingFlags;
        this.pendingFlags = 0;
    }
          // Only the full-rebind bit triggers the padding. A toolbar-only change with flags 0x1
          // gives 0x1 & 0x4 equal to 0, so the padding is skipped but the toolbar pass below still
          // runs.
          if ((pendingFlags & 0x4L) != 0) {
                ViewBindingsKt.bindInsetPadding(this.routeList, null, Boolean.TRUE, null, null);
          }
        // Runs on every pass regardless of the flags, so toolbar updates are applied even when
        // this binding has nothing of its own to do.
        executeBindingsOn(this.toolbar);
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The toolbar observes under the same lifecycle owner as this binding.
    this.toolbar.setLifecycleOwner(lifecycleOwner);
  }
}

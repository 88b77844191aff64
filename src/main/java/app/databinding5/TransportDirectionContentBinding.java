/*
 * Binds a transport-direction screen to its view model and to two included layouts, a toolbar and
 * a loading view. Setting the model or invalidating marks bits in mDirtyFlags and requests a
 * rebind. executeBindings then applies list inset padding, hands the model's loading state to the
 * loading binding, and sets the toolbar's visibility. After that it always runs both included
 * bindings. Changes reported by either included binding only set their own bits, which select no
 * direct view update here.
 */
package app.databinding5;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.naviwalkplus.diagram.transportdirection.TransportDirectionViewModel;

import app.adapters.ViewBindingsKt;
import app.databinding2.DetailViewBinding;
import app.databinding2.ToolbarBinding;
import app.route.ui.ErrorDialogViewModel;

public final class TransportDirectionContentBinding extends TransportDirectionBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Bit 0x1 marks a loading-binding change, 0x2 a toolbar change, 0x4 a new model and 0x8 a full
   * rebind.
   */
  public long mDirtyFlags;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // Both layouts are included inside the root view (slot 0): the toolbar in slot 2 and
    // loading_layout in slot 3.
    sIncludes.setIncludes(0, new String[] {"uicommon_component_toolbar", "loading_layout"}, new int[] {2, 3}, new int[] {com.lanretix.naviwalkplus.uicommon.R.layout.uicommon_component_toolbar, app.R.layout.loading_layout});
  }

  @Override
  public final void setDirection(@Nullable TransportDirectionViewModel direction) {
    this.mDirection = direction;
    synchronized(this) {
      // Bit 0x4 falls inside the 0xc mask, so a new model rebinds the list padding, the loading
      // state and the toolbar visibility.
      mDirtyFlags |= 0x4L;
    }
    // 26 is also the id that setVariable matches for this model.
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 also falls inside 0xc. Both included bindings are invalidated too, because each
        // one runs in this binding's pass.
        mDirtyFlags = 0x8L;
    }
    toolbarBinding.invalidateAll();
    loadingBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Work pending in either included binding counts as pending here, because executeBindings runs
    // them.
    if (toolbarBinding.hasPendingBindings()) {
      return true;
    }
    if (loadingBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (26 == variableId) {
      setDirection((TransportDirectionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Slot 0 is the loading binding and slot 1 the toolbar binding, as two slots were reserved
      // in the super constructor.
      case 0 :
      {
        return onChangeLoadingBinding((DetailViewBinding) object, fieldId);
      }
      case 1 :
      {
        return onChangeToolbarBinding((ToolbarBinding) object, fieldId);
      }
    }
    return false;
  }

  // fieldId 0 stands for any property of the observed object.
  private boolean onChangeLoadingBinding(DetailViewBinding loadingBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // Bits 0x1 and 0x2 fall outside the 0xc mask, so they update nothing directly; the
        // included bindings still run at the end of the pass.
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeToolbarBinding(ToolbarBinding toolbarBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are taken and cleared under the lock, so a change during binding sets bits for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TransportDirectionViewModel directionViewModel = mDirection;
    ErrorDialogViewModel directionReadyChecker = null;
    boolean directionWithBottomNavigation = false;
    boolean directionIsNotRailInput = false;
    if ((dirtyFlags & 0xcL) != 0) {
      // With a null model, the loading binding receives null and the toolbar root gets the false
      // visibility flag.
      if (directionViewModel != null) {
        directionReadyChecker = directionViewModel.getLoadingState();
        directionWithBottomNavigation = directionViewModel.getWithBottomNavigation();
        directionIsNotRailInput = directionViewModel.isNotRailInput();
      }
    }
    if ((dirtyFlags & 0xcL) != 0) {
      // The third padding flag follows the model's getWithBottomNavigation, while the second is
      // always TRUE.
      ViewBindingsKt.bindInsetPadding(this.listView, null, Boolean.TRUE, directionWithBottomNavigation, null);
      // This is set before executeBindingsOn, so the loading binding uses the new state in this
      // same pass.
      this.loadingBinding.setViewModel(directionReadyChecker);
      // The toolbar root gets the isNotRailInput value as its visibility flag.
      ViewBindingsKt.setGoneUnless(this.toolbarBinding.getRoot(), directionIsNotRailInput);
    }
    // Both included bindings run on every pass, even when no bit of this binding was set.
    executeBindingsOn(toolbarBinding);
    executeBindingsOn(loadingBinding);
  }

  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Both included layouts get the same owner, so their LiveData follows one lifecycle.
    toolbarBinding.setLifecycleOwner(lifecycleOwner);
    loadingBinding.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * The view-and-component constructor that the layout's mapper calls: it maps the layout's views
   * and clears their binding tags once they are held in fields.
   */
  public TransportDirectionContentBinding(View root, DataBindingComponent bindingComponent) {
    // Four slots: 0 is the root, 1 is the list, and 2 and 3 are the included bindings.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, null));
  }

  private TransportDirectionContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 is the loading binding and slot 2 the toolbar, passed in the constructor's order of
    // loading, toolbar, root, list, component.
    this((DetailViewBinding) bindings[3], (ToolbarBinding) bindings[2], root, (RecyclerView) bindings[1], bindingComponent);
    // The -1 is replaced straight away by invalidateAll, which sets 0x8.
    mDirtyFlags = -1L;
    listView.setTag(null);
    // Linking both included bindings makes their rebind requests go through this binding.
    setContainedBinding(loadingBinding);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setContainedBinding(toolbarBinding);
    setRootTag(root);
    invalidateAll();
  }

  public TransportDirectionContentBinding(DetailViewBinding loadingBinding, ToolbarBinding toolbarBinding,
      View root, RecyclerView listView, Object bindingComponent) {
    // This constructor only stores the views; mapping, tag clearing, containment and the first
    // invalidation happen in the mapping constructor.
    super(loadingBinding, toolbarBinding, root, listView, bindingComponent);
  }
}

/*
 * Binds the diagram top screen to a DiagramTopViewModel and an included loading layout. A change
 * of the model, of its topListVisible LiveData, or a full invalidation each sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings swaps the flags out under the lock and
 * updates only the views those bits affect: it gives topList and bottomList opposite visibility
 * flags, and it hands the model's readyChecker to the included DetailViewBinding. It then runs
 * that child binding, which also shares this binding's invalidation, pending state and lifecycle
 * owner.
 */
package app.databinding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel;

import app.adapters.ViewBindingsKt;
import app.databinding2.DetailViewBinding;
import app.route.ui.ErrorDialogViewModel;

public final class DiagramTopToolbarBinding extends DiagramTopBinding {
  /**
   * The one included layout, loading_layout, sits inside the root view (slot 0) and lands in slot
   * 3 of the mapped array.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps three view ids that carry no binding tag to slots 4, 5 and 6, so that the toolbar, search
   * view and divider are found by mapBindings.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Bit 0x1 marks a topListVisible change, 0x2 a new view model, and 0x4 a full rebind. The field
   * starts with every bit set, and the constructor's invalidateAll narrows it to 0x4.
   */
  public long mDirtyFlags = -1L;

  @Nullable
  public final DetailViewBinding mboundView3;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, new String[] {"loading_layout"}, new int[] {3}, new int[] {app.R.layout.loading_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131297519, 4);
    sViewsWithIds.put(2131297299, 5);
    sViewsWithIds.put(2131297523, 6);
  }

  public DiagramTopToolbarBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // mapBindings walks the view tree once and returns a seven-slot array indexed by binding tag
    // or by the sViewsWithIds mapping.
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  // Takes the views mapped once so they can be handed to the super constructor.
  private DiagramTopToolbarBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
    super(bindingComponent, root
        , (RecyclerView) bindings[1]
        , (RecyclerView) bindings[2]
        , (SearchView) bindings[5]
        , (View) bindings[6]
        );
    // The toolbar is not kept; only its type is checked.
    MaterialToolbar toolbar = (MaterialToolbar) bindings[4];
    // The tags mapBindings read are cleared once the views are held in fields.
    this.topList.setTag(null);
    this.bottomList.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.mboundView3 = (DetailViewBinding) bindings[3];
    // Registering the included binding as contained links its rebind requests to this binding.
    setContainedBinding(this.mboundView3);
    setRootTag(root);
    // Schedules the first full bind; mboundView3 must already be assigned because invalidateAll
    // calls into it.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // It assigns rather than ORs because 0x4 alone already selects every branch of
        // executeBindings, since each mask there includes it.
        mDirtyFlags = 0x4L;
    }
    mboundView3.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Work pending in the included loading binding counts as pending here too, because
    // executeBindings runs it.
    if (mboundView3.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 26 is the id that setDiagramTop reports through notifyPropertyChanged. Any other id returns
    // false, meaning the variable does not belong to this layout.
    if (26 == variableId) {
      setDiagramTop((DiagramTopViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setDiagramTop(@Nullable DiagramTopViewModel diagramTop) {
    this.mDiagramTop = diagramTop;
    synchronized(this) {
      // Bit 0x2 reruns the visibility and readyChecker bindings but not the inset padding, which
      // only 0x4 triggers.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the slot under which executeBindings registers topListVisible. Returning
    // true makes the base class request a rebind.
    switch (localFieldId) {
      case 0 :
      {
        return onChangeTopListVisible((LiveData) object, fieldId);
      }
    }
    return false;
  }

  // fieldId 0 stands for any property of the observed object.
  private boolean onChangeTopListVisible(LiveData topListVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // Bit 0x1 reruns only the visibility branch; the readyChecker and padding stay as last
        // bound.
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing the flags inside the lock means a change that arrives during binding
      // sets fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DiagramTopViewModel diagramTopViewModel = mDiagramTop;
    boolean topListVisible = false;
    boolean bottomListVisible = false;
    ErrorDialogViewModel diagramTopReadyChecker = null;
    if ((dirtyFlags & 0x7L) != 0) {
      LiveData<Boolean> diagramTopTopListVisible = null;
      if (diagramTopViewModel != null) {
        diagramTopTopListVisible = diagramTopViewModel.topListVisible;
      }
      // Re-registering on each pass moves the observer to the current model's LiveData, or drops
      // it when that is null, so an old model's LiveData no longer reaches onFieldChange.
      updateLiveDataRegistration(0, diagramTopTopListVisible);
      // A null model, a null LiveData and a null value all unbox to false. For example, with no
      // model set, topListVisible is false and bottomListVisible is true.
      topListVisible = ViewDataBinding.safeUnbox(diagramTopTopListVisible != null ? diagramTopTopListVisible.getValue() : null);
      bottomListVisible = ViewDataBinding.safeUnbox(Boolean.valueOf(!topListVisible));
      // The readyChecker is read only for bits 0x2 or 0x4. With only 0x1 it stays null here, but
      // it is not pushed either, because the push uses the same mask.
      if ((dirtyFlags & 0x6L) != 0 && diagramTopViewModel != null) {
        diagramTopReadyChecker = diagramTopViewModel.readyChecker;
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      ViewBindingsKt.setGoneUnless(this.topList, topListVisible);
      ViewBindingsKt.setGoneUnless(this.bottomList, bottomListVisible);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // Runs only on a full rebind (0x4), since the padding depends on no model value.
      ViewBindingsKt.bindInsetPadding(this.topList, null, Boolean.TRUE, Boolean.TRUE, null);
      ViewBindingsKt.bindInsetPadding(this.bottomList, null, Boolean.TRUE, Boolean.TRUE, null);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // The checker is set before executeBindingsOn so that the included binding binds it in this
      // same pass.
      this.mboundView3.setViewModel(diagramTopReadyChecker);
    }
    // This runs the included binding's pending work even when none of this binding's own bits were
    // set.
    executeBindingsOn(mboundView3);
  }

  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included layout gets the same owner, so any LiveData it observes follows the same
    // lifecycle.
    mboundView3.setLifecycleOwner(lifecycleOwner);
  }
}

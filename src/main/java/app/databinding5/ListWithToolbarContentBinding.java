/*
 * Binds a layout with a RecyclerView under an included toolbar and has no model variable of its
 * own. On a full invalidation it applies a divider drawable and inset padding to the list. Every
 * pass also runs the toolbar binding. Invalidation, pending checks and the lifecycle owner are all
 * passed on to that included binding.
 */
package app.databinding5;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.RecyclerBindingsKt;
import app.adapters.ViewBindingsKt;
import app.databinding2.ToolbarBinding;

public final class ListWithToolbarContentBinding extends ListWithToolbarBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Bit 0x1 marks a change reported by the toolbar binding and 0x2 a full rebind.
   */
  public long mDirtyFlags;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // The toolbar layout is included inside the root view (slot 0) and is bound into slot 2 of the
    // three-slot array.
    sIncludes.setIncludes(0, new String[] {"uicommon_component_toolbar"}, new int[] {2}, new int[] {com.lanretix.naviwalkplus.uicommon.R.layout.uicommon_component_toolbar});
  }

  /**
   * The view-and-component constructor that the layout's mapper calls: it maps the layout's views
   * and clears their binding tags once they are held in fields.
   */
  public ListWithToolbarContentBinding(View root, DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, null));
  }

  private ListWithToolbarContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    this(bindingComponent, root, (RecyclerView) bindings[1], (ToolbarBinding) bindings[2]);
    // The -1 here is replaced straight away by invalidateAll, which sets 0x2.
    mDirtyFlags = -1L;
    listView.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Links the toolbar binding's rebind requests to this binding.
    setContainedBinding(toolbarBinding);
    setRootTag(root);
    invalidateAll();
  }

  public ListWithToolbarContentBinding(Object bindingComponent, View root, RecyclerView listView,
      ToolbarBinding toolbarBinding) {
    // This constructor only stores the views; tag clearing, containment and the first invalidation
    // happen in the mapping constructor above.
    super(bindingComponent, root, listView, toolbarBinding);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only bit executeBindings tests, so assigning it selects the whole bind.
        mDirtyFlags = 0x2L;
    }
    toolbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbarBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
      {
        // Local field 0 is the single slot reserved in the super constructor.
        return onChangeToolbarBinding((ToolbarBinding) object, fieldId);
      }
    }
    return false;
  }

  // fieldId 0 stands for any property of the observed object.
  private boolean onChangeToolbarBinding(ToolbarBinding toolbarBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // Bit 0x1 alone selects no branch of executeBindings; the pass still runs the toolbar
        // binding.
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
      // The flags are taken and cleared under the lock, so a change during binding is kept for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      RecyclerView listView = this.listView;
      // The divider and padding depend on no variable, so they are set only on a full rebind.
      RecyclerBindingsKt.bindDivider(listView, AppCompatResources.getDrawable(listView.getContext(), 2131230909));
      ViewBindingsKt.bindInsetPadding(this.listView, null, Boolean.TRUE, null, null);
    }
    // Always runs the included toolbar's pending work after this binding's own.
    executeBindingsOn(toolbarBinding);
  }

  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included toolbar observes LiveData under the same lifecycle.
    toolbarBinding.setLifecycleOwner(lifecycleOwner);
  }
}

/*
 * Binds a RouteHistoryListViewModel to the history screen and drives two included layouts, a
 * toolbar and a loading layout, as child bindings. Setting history raises dirty bit 0x2, a toolbar
 * field change raises 0x1, and invalidateAll sets 0x4. executeBindings uses those bits to decide
 * whether to push history's loading state into the loading layout and whether to apply inset
 * padding to the route list. invalidateAll, hasPendingBindings, executeBindings and
 * setLifecycleOwner each forward to both child bindings, so the children rebind and observe
 * together with this one.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ViewBindingsKt;
import app.databinding2.DetailViewBinding;
import app.databinding2.ToolbarBinding;
import app.route.ui.ErrorDialogViewModel;

import com.lanretix.naviwalkplus.R;
import com.lanretix.naviwalkplus.route.routehistory.RouteHistoryListViewModel;

public final class RouteHistoryBindingImpl extends RouteHistoryBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    // Four view slots in total. The root at index 0 hosts the two includes, which land in slots 2
    // and 3 of the array mapBindings fills, matching the casts in the private constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0,
      new String[] {"uicommon_component_toolbar", "loading_layout"},
      new int[] {2, 3},
      new int[] {R.layout.uicommon_component_toolbar, R.layout.loading_layout});
  }
  /**
   * The abstract parent does not declare this field, so only this class reaches the loading layout
   * binding. executeBindings uses it to receive history's loading state.
   */
  @Nullable
  public final DetailViewBinding loadingLayout;
  /**
   * Stores the model, sets bit 0x2 and notifies observers with id 26, the same id setVariable
   * accepts. It then schedules a rebind, so the views change later in executeBindings, not here.
   */
  @Override
  public void setHistory(@Nullable RouteHistoryListViewModel History) {
    this.history = History;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  /**
   * mapBindings walks root and fills a 4-element array. Per the casts below, index 0 is the root
   * ConstraintLayout, 1 the RecyclerView, 2 the toolbar include and 3 the loading include.
   */
  public RouteHistoryBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, null));
    }
    private RouteHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RecyclerView) bindings[1]
            , (ToolbarBinding) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The loading binding is registered as contained in this one, just as the toolbar is a few
        // lines below, so both are tied to this parent binding.
        this.loadingLayout = (DetailViewBinding) bindings[3];
        setContainedBinding(this.loadingLayout);
        // The tags mapBindings used to find the views are cleared once the views are captured.
        this.routeList.setTag(null);
        setContainedBinding(this.toolbar);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Sets the full-rebind bit so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any earlier bits are replaced. 0x4 passes
                // both masks in executeBindings: 0x4 & 0x6 and 0x4 & 0x4 are both nonzero.
                mDirtyFlags = 0x4L;
        }
        // The children keep their own flags, separate from mDirtyFlags, so each one must be
        // invalidated on its own.
        toolbar.invalidateAll();
        loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked after this binding's lock is released. Any child with work
        // makes the whole binding pending.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Only id 26 is handled. Any other id returns false, telling the caller the variable
            // does not belong to this layout.
            if (26 == variableId) {
                setHistory((RouteHistoryListViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int index, Object variable, int fieldId) {
        // Index 0 is the only local field, the included toolbar binding; every other index returns
        // false.
        switch (index) {
        case 0 :
            return onChangeToolbar((ToolbarBinding) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            // Only toolbar fieldId 0 marks this binding dirty, with bit 0x1. Any other id returns
            // false and leaves the flags unchanged.
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. A setHistory that arrives
            // during the pass therefore sets fresh bits and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RouteHistoryListViewModel history = this.history;
        ErrorDialogViewModel loadingLayoutViewModel = null;

        // 0x6 covers a new history (0x2) or a full rebind (0x4). If history is null, the loading
        // layout receives a null view model rather than keeping the previous one.
        if ((dirtyFlags & 0x6L) != 0) {

                    if (history != null) {
                        // read history.loadingState
                        loadingLayoutViewModel = history.getLoadingState();
                    }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.loadingLayout.setViewModel(loadingLayoutViewModel);
        }
        // Only a full rebind re-runs bindInsetPadding. For example, after setHistory alone the
        // flags are 0x2, 0x2 & 0x4 is 0, and the padding call is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            ViewBindingsKt.bindInsetPadding(this.routeList, null, Boolean.TRUE, null, null);
        }
        // Both children run their own pending bindings at the end of every pass, whichever bits
        // were set here.
        executeBindingsOn(toolbar);
        executeBindingsOn(loadingLayout);
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The children get the same owner, so any lifecycle-aware bindings inside them observe
        // under this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        loadingLayout.setLifecycleOwner(lifecycleOwner);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces the value with 0x4
     * before any pass runs.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}

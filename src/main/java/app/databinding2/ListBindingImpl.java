/*
 * Binds a DiagramRegisterTopViewModel to a screen that holds two RecyclerViews and two included
 * layouts, a ToolbarBinding and a DetailViewBinding. The shouldShowAutoComplete LiveData picks
 * which RecyclerView is visible. The searchState is handed to the included DetailViewBinding as
 * its view model. Invalidation, pending-binding checks and the lifecycle owner are passed on to
 * both included bindings, and each pass ends by running theirs.
 */
package app.databinding2;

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

import app.adapters.ViewBindingsKt;
import app.diagram.register.DiagramRegisterTopViewModel;
import app.route.ui.ErrorDialogViewModel;

public final class ListBindingImpl extends ListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @Nullable
    public final DetailViewBinding loadingLayout;

    public long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // Eight slots in all. Slot 0, the root, includes the toolbar layout at slot 3 and the
        // loading layout at slot 4, each given with its layout resource id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
            new String[] {"uicommon_component_toolbar", "loading_layout"},
            new int[] {3, 4},
            new int[] {2131493174,
                2131492978});
        // These views have ids but no expressions: slot 5 is the toolbar, 6 the search view and 7
        // the empty view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297300, 5);
        sViewsWithIds.put(2131297299, 6);
        sViewsWithIds.put(2131297523, 7);
    }

    public ListBindingImpl(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        this(view, bindingComponent, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private ListBindingImpl(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view,
            (RecyclerView) bindings[1],
            (RecyclerView) bindings[2],
            (SearchView) bindings[6],
            (View) bindings[7],
            (ToolbarBinding) bindings[3]);
        MaterialToolbar toolbar = (MaterialToolbar) bindings[5];
        this.recyclerView.setTag(null);
        this.archiveRecyclerView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.loadingLayout = (DetailViewBinding) bindings[4];
        // Registering both included bindings as contained ties their rebinding to this binding's
        // pass.
        setContainedBinding(this.loadingLayout);
        setContainedBinding(this.loadingBinding);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Every mask tested below includes 0x8, so it alone forces a full rebind of this
            // binding. The included bindings keep their own flags, so they are invalidated one by
            // one.
            mDirtyFlags = 0x8L;
        }
        loadingBinding.invalidateAll();
        loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending work for this one.
        if (loadingBinding.hasPendingBindings()) {
            return true;
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (26 == variableId) {
            setListViewModel((DiagramRegisterTopViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setListViewModel(@Nullable DiagramRegisterTopViewModel listViewModel) {
        this.listViewModel = listViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarding the owner lets the LiveData inside the included bindings be observed with the
        // same lifecycle as this binding's own.
        super.setLifecycleOwner(lifecycleOwner);
        loadingBinding.setLifecycleOwner(lifecycleOwner);
        loadingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the included toolbar binding (bit 0x1) and slot 1 the shouldShowAutoComplete
        // LiveData (bit 0x2).
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingBinding((ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeListViewModelShouldShowAutoComplete((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingBinding(ToolbarBinding loadingBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // No mask in executeBindings tests 0x1, so this change rewrites none of this
                    // binding's own views and the pass only runs the included bindings.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeListViewModelShouldShowAutoComplete(LiveData listViewModelShouldShowAutoComplete, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DiagramRegisterTopViewModel listViewModel = this.listViewModel;
        boolean showAutoComplete = false;
        boolean hideAutoComplete = false;
        ErrorDialogViewModel listViewModelSearchState = null;

        // Mask 0xe covers the autocomplete LiveData, a new view model or invalidation. A value of
        // true shows recyclerView and hides archiveRecyclerView. False, null or no view model
        // gives the reverse, because safeUnbox turns null into false.
        if ((dirtyFlags & 0xeL) != 0) {
                    LiveData<Boolean> listViewModelShouldShowAutoComplete = null;
                    if (listViewModel != null) {
                        // read listViewModel.shouldShowAutoComplete
                        listViewModelShouldShowAutoComplete = listViewModel.shouldShowAutoComplete;
                    }
                    updateLiveDataRegistration(1, listViewModelShouldShowAutoComplete);

                    showAutoComplete = ViewDataBinding.safeUnbox(listViewModelShouldShowAutoComplete != null ? listViewModelShouldShowAutoComplete.getValue() : null);
                    hideAutoComplete = ViewDataBinding.safeUnbox(Boolean.valueOf(! showAutoComplete));

                // searchState is a plain field, read only for a new view model or invalidation
                // (0xc).
                if ((dirtyFlags & 0xcL) != 0) {
                    if (listViewModel != null) {
                            // read listViewModel.searchState
                            listViewModelSearchState = listViewModel.searchState;
                    }
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindingsKt.setGoneUnless(this.recyclerView, showAutoComplete);
            ViewBindingsKt.setGoneUnless(this.archiveRecyclerView, hideAutoComplete);
        }
        // The inset padding arguments are constants, so they are applied only on invalidation.
        if ((dirtyFlags & 0x8L) != 0) {
            ViewBindingsKt.bindInsetPadding(this.recyclerView, null, Boolean.TRUE, Boolean.TRUE, null);
            ViewBindingsKt.bindInsetPadding(this.archiveRecyclerView, null, Boolean.TRUE, Boolean.TRUE, null);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The state is passed before executeBindingsOn below, so the included layout binds the
            // new model in this same pass. A null state is passed on as well.
            this.loadingLayout.setViewModel(listViewModelSearchState);
        }
        // The included bindings run last so they see what this pass has just set.
        executeBindingsOn(loadingBinding);
        executeBindingsOn(loadingLayout);
    }
}

/*
 * Binds a PoiSearchTopViewModel so that a LiveData flag switches between a results list and a
 * suggestion list, while an included loading layout follows the model's loadingState. The dirty
 * bits are 0x1 for an observed LiveData change, 0x2 for a new view model and 0x4 for a full
 * refresh. On any of these bits, executeBindings re-reads and re-registers the LiveData and sets
 * both lists' visibility from it. It passes loadingState only on 0x2 or 0x4, and on a full refresh
 * it applies inset padding to the root and both lists. The toolbar and search view are found by id
 * and get no bindings here.
 */
package app.databinding;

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
import app.databinding2.DetailViewBinding;
import app.route.ui.ErrorDialogViewModel;

import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel;

public final class SearchTopBindingImpl extends SearchTopBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are six view slots: 0 the root layout, 1 and 2 the two lists, 3 the loading
        // include, and 4 and 5 views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // loading_layout
        sIncludes.setIncludes(0
            , new String[] {"loading_layout"}
            , new int[] {3}
            , new int[] {2131492978});
        sViewsWithIds = new SparseIntArray();
        // ids of the toolbar and the search view
        sViewsWithIds.put(2131297519, 4);
        // Slot 5 is cast to SearchView.
        sViewsWithIds.put(2131297299, 5);
    }
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final DetailViewBinding loadingLayout;

    public SearchTopBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SearchTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        // The arguments follow the base constructor's order: the lists from slots 1 and 2, then
        // the search view from slot 5 before the toolbar from slot 4.
        super(bindingComponent, root, (RecyclerView) views[1], (RecyclerView) views[2], (SearchView) views[5], (MaterialToolbar) views[4]
        );
        this.recyclerView.setTag(null);
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        this.loadingLayout = (DetailViewBinding) views[3];
        setContainedBinding(this.loadingLayout);
        this.suggestionList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit 0x4 falls under every mask in executeBindings (0x7, 0x6 and
                // 0x4), so the first pass sets every view.
                mDirtyFlags = 0x4L;
        }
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
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (26 == variableId) {
            setViewModel((PoiSearchTopViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable PoiSearchTopViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        loadingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsRecyclerViewVisible((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsRecyclerViewVisible(LiveData ViewModelIsRecyclerViewVisible, int fieldId) {
        // Bit 0x1 re-runs the visibility switch but lies outside the 0x6 mask, so it leaves the
        // loading view model alone.
        if (fieldId == 0) {
            synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ErrorDialogViewModel viewModelLoadingState = null;
        boolean isVisible = false;
        PoiSearchTopViewModel viewModel = mViewModel;
        LiveData<Boolean> viewModelIsRecyclerViewVisible = null;
        int recyclerViewVisibility = 0;
        int suggestionListVisibility = 0;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isRecyclerViewVisible
                    viewModelIsRecyclerViewVisible = viewModel.isRecyclerViewVisible;
                }
            // Registering on slot 0 lets LiveData updates reach onFieldChange while a lifecycle
            // owner is set; passing null when there is no view model drops any earlier
            // registration.
            updateLiveDataRegistration(0, viewModelIsRecyclerViewVisible);

            // safeUnbox turns a null LiveData or a null value into false.
            isVisible = ViewDataBinding.safeUnbox(viewModelIsRecyclerViewVisible != null ? viewModelIsRecyclerViewVisible.getValue() : null);
            if ((dirtyFlags & 0x7L) != 0) {
                if (isVisible) {
                        dirtyFlags |= 0x50L;
                }
                else {
                        dirtyFlags |= 0x28L;
                }
            }

            // the recycler view and the suggestion list are shown alternately
            suggestionListVisibility = isVisible ? View.GONE : View.VISIBLE;
            // Example: a value of true gives recyclerView VISIBLE and suggestionList GONE; false,
            // null or a missing view model gives the reverse.
            recyclerViewVisibility = isVisible ? View.VISIBLE : View.GONE;

            // This is read only on 0x2 or 0x4; a LiveData-only change leaves it null, but it also
            // skips the setViewModel call below, so the loading layout keeps its current model.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                // read viewModel.loadingState
                viewModelLoadingState = viewModel.loadingState;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.recyclerView.setVisibility(recyclerViewVisibility);
            this.suggestionList.setVisibility(suggestionListVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            ViewBindingsKt.bindInsetPadding(this.recyclerView, null, true, null, null);
            // Only the root layout passes true in the first position, while the two lists pass it
            // in the second.
            ViewBindingsKt.bindInsetPadding(this.rootLayout, true, null, null, null);
            ViewBindingsKt.bindInsetPadding(this.suggestionList, null, true, null, null);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.loadingLayout.setViewModel(viewModelLoadingState);
        }
        // The loading include runs last, so it binds with the view model just assigned.
        executeBindingsOn(loadingLayout);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

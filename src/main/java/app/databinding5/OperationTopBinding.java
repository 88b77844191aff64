/*
 * Binds a screen with two RecyclerViews, a search view, a toolbar and an included loading layout
 * to an OperationTopViewModel. The model's isSearchAvailable LiveData decides which of the two
 * lists is shown, and its snackbar value is passed on to the included layout. setViewModel,
 * LiveData changes and invalidateAll set bits in dirtyFlags. executeBindings reads and clears
 * those bits, updates only the views they cover and then runs the included binding.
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
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopViewModel;

import app.adapters.ViewBindingsKt;
import app.databinding2.DetailViewBinding;
import app.route.ui.ErrorDialogViewModel;

public final class OperationTopBinding extends OperationTopBindingBase {

    /**
     * The included layout variables are below.
     * loading_layout contains: loadingLayout
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    public static final SparseIntArray VIEW_IDS;

    static {
        // Seven slots: 0 is the root, 1 and 2 are the two lists, 3 is the included loading layout,
        // and 4 to 6 are the toolbar, search view and border found by id. The constructor's casts
        // depend on these indices.
        INCLUDES = new ViewDataBinding.IncludedLayouts(7);
        INCLUDES.setIncludes(
            0, new String[] { "loading_layout" }, new int[] { 3 }, new int[] { 2131492978 });
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131297519, 4);
        VIEW_IDS.put(2131297299, 5);
        VIEW_IDS.put(2131297523, 6);
    }

    // views
    @Nullable
    public final DetailViewBinding loadingLayout;

    public OperationTopBinding(@NonNull final View root, @Nullable final DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, OperationTopBinding.INCLUDES, OperationTopBinding.VIEW_IDS));
    }

    private OperationTopBinding(
        final DataBindingComponent bindingComponent,
        final View root,
        final Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[1], (RecyclerView) bindings[2], (SearchView) bindings[5], (MaterialToolbar) bindings[4], (View) bindings[6]);
        this.firstList.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.loadingLayout = (DetailViewBinding) bindings[3];
        this.setContainedBinding(this.loadingLayout);
        this.secondList.setTag(null);
        this.setRootTag(root);
        // invalidateAll runs last because it calls into loadingLayout, which is assigned just
        // above.
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-pass bit and is set only here. It adds inset padding and, through
            // the 0x7 and 0x6 masks, also re-reads visibility and the snackbar.
            this.dirtyFlags = 0x4L;
        }

        this.loadingLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        if (this.loadingLayout.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object value) {
        boolean variableSet = true;

        // Only variable id 26 is handled; other ids return false.
        if (variableId == 26) {
            this.setViewModel((OperationTopViewModel) value);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable final OperationTopViewModel viewModel) {
        this.viewModel = viewModel;

        // 0x2 re-reads both the search flag and the snackbar (masks 0x7 and 0x6) but skips the
        // padding that needs 0x4.
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }

        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable final LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.loadingLayout.setLifecycleOwner(owner);

    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 0 is the isSearchAvailable LiveData registered in executeBindings. A change with
        // fieldId 0 sets 0x1, which refreshes list visibility only, because 0x1 lies outside the
        // 0x6 snackbar mask.
        switch (localFieldId) {
        case 0:
            return this.onChangeViewModelIsSearchAvailable((LiveData<Boolean>) object, fieldId);
        }

        return false;
    }

    private boolean onChangeViewModelIsSearchAvailable(final LiveData<Boolean> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }

            return true;
        }

        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final OperationTopViewModel viewModel = this.viewModel;
        boolean viewModelIsSearchAvailable = false;
        boolean viewModelIsSearchAvailableViewModelIsSearchAvailableGetValueBooleanFalse = false;
        ErrorDialogViewModel viewModelSnackbar = null;

        // Re-registering on slot 0 each pass makes a newly set view model's LiveData the one
        // observed. A null model or value unboxes to false, so firstList gets false and secondList
        // true; the two lists always receive opposite flags.
        if ((dirtyFlags & 0x7L) != 0) {
            viewModelIsSearchAvailable = false;
            // viewModel.isSearchAvailable
            final LiveData<Boolean> isSearchAvailable = viewModel != null ? viewModel.isSearchAvailable : null;
            // viewModel.isSearchAvailable.getValue()
            updateLiveDataRegistration(0, isSearchAvailable);
            // viewModel.isSearchAvailable.getValue() != null ? viewModel.isSearchAvailable.getValue() : false
            viewModelIsSearchAvailable = ViewDataBinding.safeUnbox(isSearchAvailable != null ? isSearchAvailable.getValue() : null);
            // !viewModel.isSearchAvailable.getValue() != null ? viewModel.isSearchAvailable.getValue() : false
            viewModelIsSearchAvailableViewModelIsSearchAvailableGetValueBooleanFalse = ViewDataBinding.safeUnbox(!viewModelIsSearchAvailable);

            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.snackbar
                    viewModelSnackbar = viewModel.snackbar;
                }
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {

            ViewBindingsKt.setGoneUnless(this.firstList, viewModelIsSearchAvailable);
            ViewBindingsKt.setGoneUnless(this.secondList, viewModelIsSearchAvailableViewModelIsSearchAvailableGetValueBooleanFalse);
        }
        // Padding is applied only in a full pass.
        if ((dirtyFlags & 0x4L) != 0) {

            ViewBindingsKt.bindInsetPadding(this.firstList, null, true, true, null);
            ViewBindingsKt.bindInsetPadding(this.secondList, null, true, true, null);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.loadingLayout.setViewModel(viewModelSnackbar);
        }
        // The included binding runs on every pass, whatever bits are set.
        ViewDataBinding.executeBindingsOn(loadingLayout);
    }

    // dirty flag
    public long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}

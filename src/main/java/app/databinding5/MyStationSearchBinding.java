/*
 * Binds a MyStationRegisterTopViewModel to a search screen with a result list, a station list, a
 * search view and two included layouts, and shows one list or the other depending on whether a
 * search is running. The model's isSearching LiveData is registered as local field 1, so its
 * changes come back through onFieldChange, set bit 0x2 and trigger a rebind. setSearch sets 0x4
 * and invalidateAll sets 0x8. executeBindings takes and clears the flags, then updates each group
 * of views only when its mask meets them; a lifecycle owner must be set for the LiveData to be
 * observed.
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

import app.adapters.ViewBindingsKt;
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopViewModel;
import app.route.ui.ErrorDialogViewModel;
import app.databinding2.DetailViewBinding;
import app.databinding2.ToolbarBinding;

public final class MyStationSearchBinding extends AbstractMyStationSearchBinding {
    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @Nullable
    public final DetailViewBinding toolbar;
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x8.
     */
    public long mDirtyFlags = -1L;

    static {
        // There are six slots: the root at 0, the two lists at 1 and 2, the includes at 3 and 4,
        // and the search view at 5. The search view is found by its view id through sViewsWithIds
        // rather than by a binding tag.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] { "uicommon_component_toolbar", "loading_layout" }, new int[] { 3, 4 }, new int[] { 2131493174, 2131492978 });
        (sViewsWithIds = new SparseIntArray()).put(2131297299, 5);
    }

    public MyStationSearchBinding(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        this(view, dataBindingComponent, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, MyStationSearchBinding.sIncludes, MyStationSearchBinding.sViewsWithIds));
    }

    // Receives the views mapped from the layout before they are handed to the base binding
    private MyStationSearchBinding(final View view, final DataBindingComponent dataBindingComponent, final Object[] array) {
        // Entries are cast by index: 1 and 2 are the result and station lists, 5 is the search
        // view and 3 is the loading layout. Entry 4 becomes the toolbar field below.
        super(dataBindingComponent, view, (RecyclerView)array[1], (RecyclerView)array[2], (SearchView)array[5], (ToolbarBinding)array[3]);
        this.resultList.setTag(null);
        this.stationList.setTag(null);
        final ConstraintLayout constraintLayout = (ConstraintLayout)array[0];
        constraintLayout.setTag(null);
        this.toolbar = (DetailViewBinding)array[4];
        this.setContainedBinding(this.toolbar);
        this.setContainedBinding(this.loadingLayout);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void setSearch(@Nullable final MyStationRegisterTopViewModel mMyStation) {
        this.mMyStation = mMyStation;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final MyStationRegisterTopViewModel mMyStation = this.mMyStation;
        ErrorDialogViewModel loadingState = null;
        int resultListVisibility = 0;
        int stationListVisibility = 0;
        // Mask 0xE covers an isSearching change (0x2), a new model (0x4) and a full invalidation
        // (0x8). With a null model, null is registered, which drops any observer left on an
        // earlier model's LiveData.
        if ((mDirtyFlags & 0xEL) != 0x0L) {
            LiveData<Boolean> isSearching;
            if (mMyStation != null) {
                isSearching = mMyStation.isSearching();
            }
            else {
                isSearching = null;
            }
            this.updateLiveDataRegistration(1, isSearching);
            // safeUnbox turns a null model, a null LiveData or a LiveData with no value yet into
            // false, so the station list shows by default.
            final boolean safeUnbox = ViewDataBinding.safeUnbox(isSearching != null ? isSearching.getValue() : null);
            if ((mDirtyFlags & 0xEL) != 0x0L) {
                if (safeUnbox) {
                    mDirtyFlags |= 0xA0L;
                }
                else {
                    mDirtyFlags |= 0x50L;
                }
            }
            // While searching, the result list replaces the station list
            stationListVisibility = safeUnbox ? 8 : 0;
            // For example, isSearching true gives stationList 8 (View.GONE) and resultList 0
            // (View.VISIBLE), while false or null gives the reverse.
            if (!safeUnbox) {
                resultListVisibility = 8;
            }
        }
        // The loading state is read only for a new model or a full invalidation (0xC). An
        // isSearching change alone (0x2) leaves the toolbar's model untouched.
        if ((mDirtyFlags & 0xCL) != 0x0L && mMyStation != null) {
            loadingState = mMyStation.getLoadingState();
        }
        if ((mDirtyFlags & 0xEL) != 0x0L) {
            this.resultList.setVisibility(resultListVisibility);
            this.stationList.setVisibility(stationListVisibility);
        }
        // Inset padding is applied only on a full invalidation and does not depend on the model.
        if ((mDirtyFlags & 0x8L) != 0x0L) {
            ViewBindingsKt.bindInsetPadding((View)this.resultList, null, true, null, null);
            ViewBindingsKt.bindInsetPadding((View)this.stationList, null, true, null, null);
        }
        if ((mDirtyFlags & 0xCL) != 0x0L) {
            this.toolbar.setViewModel(loadingState);
        }
        // The pending bindings of both includes run last, after the toolbar has received its
        // model.
        ViewDataBinding.executeBindingsOn(this.loadingLayout);
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0x0L) {
                return true;
            }
        }
        if (this.loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x8L;
        }
        this.loadingLayout.invalidateAll();
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 1: {
                return this.onChangeLoadingLayoutIsSearching((LiveData<Boolean>) object, fieldId);
            }
            case 0: {
                return this.onChangeLoadingLayout((ToolbarBinding) object, fieldId);
            }
        }
    }

    /**
     * Field 0 of the loading layout sets 0x1, and the true result makes the framework request a
     * rebind.
     */
    private boolean onChangeLoadingLayout(final ToolbarBinding toolbarBinding, final int fieldId) {
        switch (fieldId) {
            default: {
                return false;
            }
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
    }

    /**
     * Field id 0 is a change of the LiveData value. Bit 0x2 falls inside 0xE (0x2 & 0xE = 0x2), so
     * the next pass rereads the value and swaps list visibility without touching the toolbar.
     */
    private boolean onChangeLoadingLayoutIsSearching(final LiveData<Boolean> liveData, final int fieldId) {
        switch (fieldId) {
            default: {
                return false;
            }
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
    }

    @Override
    public final void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.loadingLayout.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean handled = true;
        if (26 == variableId) {
            this.setSearch((MyStationRegisterTopViewModel)variable);
        }
        else {
            handled = false;
        }
        return handled;
    }
}

/*
 * Binds the history home layout: a button, a list and an included toolbar. It attaches a
 * DeleteAllHistoryListener to the button and shows the button according to the view model's
 * isLoading LiveData. Setters and change callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings clears the bits, re-registers the LiveData when the model or its value changed,
 * and then runs the toolbar binding.
 */
package bindings.history;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.adapters.ViewBindingsKt;

import app.databinding2.ToolbarBinding;

import app.history.DeleteAllHistoryListener;

import app.history.home.HistoryHomeViewModel;

public final class ListButtonBindingImpl extends ListButtonBinding implements DeleteAllHistoryListener.HistoryHost {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @Nullable
    public final DeleteAllHistoryListener mCallback2;
    /**
     * Bits: 1 means isLoading changed, 2 the toolbar binding changed, 4 viewModel was set, 8 a
     * full rebind.
     */
    public long mDirtyFlags = -1L;

    static {
        // Slot 0 includes the toolbar layout into slot 2 and the list is found by id into slot 3.
        // The button is read from slot 1, which gives the count of 4 passed to mapBindings.
        sIncludes.setIncludes(0, new String[]{"uicommon_component_toolbar"}, new int[]{2}, new int[]{2131493174});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297179, 3);
    }

    public ListButtonBindingImpl(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        this(view, dataBindingComponent, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private ListButtonBindingImpl(View view, DataBindingComponent dataBindingComponent, Object[] objArr) {
        super((ToolbarBinding) objArr[2], view, (RecyclerView) objArr[3], (MaterialButton) objArr[1], dataBindingComponent);
        this.actionButton.setTag(null);
        ((ConstraintLayout) objArr[0]).setTag(null);
        setContainedBinding(this.loadingState);
        setRootTag(view);
        // The listener is built once and reused. It is attached to the button only in
        // executeBindings when bit 8 is set, so invalidateAll must come after this assignment.
        this.mCallback2 = new DeleteAllHistoryListener(this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (!this.loadingState.hasPendingBindings()) {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        this.loadingState.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.loadingState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Local field 0 is the isLoading LiveData registered in executeBindings; local field 1 is
        // the included toolbar.
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            return onChangeLoadingState((ToolbarBinding) obj, i2);
        }
        return onChangeViewModelIsLoading((LiveData) obj, i2);
    }

    private boolean onChangeViewModelIsLoading(LiveData liveData, int i) {
        // Only property id 0 marks the LiveData as dirty.
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadingState(ToolbarBinding toolbarBinding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable HistoryHomeViewModel historyHomeViewModel) {
        this.viewModel = historyHomeViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        if (26 != i) {
            return false;
        }
        setViewModel((HistoryHomeViewModel) obj);
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HistoryHomeViewModel historyHomeViewModel = this.viewModel;
        // 13 covers bits 1, 4 and 8. setViewModel gives 4: 4 & 13 is non-zero, so the LiveData is
        // re-registered and read, while 4 & 8 is zero, so the click listener is not set again.
        long loadingChanged = dirtyFlags & 13L;
        boolean isLoading = false;
        if (loadingChanged != 0) {
            LiveData<Boolean> loadingData = historyHomeViewModel != null ? historyHomeViewModel.isLoading : null;
            // Registering under id 0 replaces any earlier LiveData, and null stops observing;
            // later value changes arrive through onFieldChange with id 0.
            updateLiveDataRegistration(0, loadingData);
            // safeUnbox turns a missing value or a missing model into false.
            isLoading = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);
        }
        if ((dirtyFlags & 8L) != 0) {
            this.actionButton.setOnClickListener(this.mCallback2);
        }
        if (loadingChanged != 0) {
            // isLoading alone decides between visible and invisible; with no model, false is
            // passed.
            ViewBindingsKt.setInvisibleUnless(this.actionButton, isLoading);
        }
        ViewDataBinding.executeBindingsOn(this.loadingState);
    }
}

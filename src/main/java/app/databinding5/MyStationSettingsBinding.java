/*
 * Binds a MyStationListViewModel to the station settings screen: a list, a button and two included
 * layouts, with the button following the model's loading, add and delete modes. The button's click
 * listener is an IndexClickListener built with this binding as its callback and index 1, and the
 * callback, onIndexSelected, starts a registration coroutine and records an analytics tap. The
 * isLoading LiveData, registered as local field 1, sets 0x2, setMyStation sets 0x4 and
 * invalidateAll sets 0x8. executeBindings clears the flags and updates only the view groups whose
 * mask matches.
 */
package app.databinding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.adapters.ViewBindingsKt;
import analytics.model.AnalyticsAction;
import analytics.model.AnalyticsEvent;
import analytics.model.AnalyticsScreen;
import app.ui.listener.IndexClickListener;
import com.lanretix.naviwalkplus.diagram.mystation.MyStationListViewModel;
import app.coroutines.CoroutineLauncher;
import app.route.ui.ErrorDialogViewModel;
import app.mystation.RegisterStationCoroutine;
import app.databinding2.DetailViewBinding;
import app.databinding2.ToolbarBinding;

public final class MyStationSettingsBinding extends AbstractMyStationSettingsBinding implements IndexClickListener.IndexCallback {
    @Nullable
    public static final IncludedLayouts sIncludes;
    public long mDirtyFlags = -1L;
    @Nullable
    public final DetailViewBinding toolbar;
    /**
     * Created once in the constructor, and attached to the button only on a full invalidation (bit
     * 0x8).
     */
    @Nullable
    public final IndexClickListener clickEvents;

    static {
        // There are five slots: the root at 0, the list at 1, the button at 2 and the includes at
        // 3 and 4.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] { "uicommon_component_toolbar", "loading_layout" }, new int[] { 3, 4 }, new int[] { 2131493174, 2131492978 });
    }

    public MyStationSettingsBinding(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        this(view, dataBindingComponent, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, MyStationSettingsBinding.sIncludes, null));
    }

    // Receives the views mapped from the layout before they are handed to the base binding
    private MyStationSettingsBinding(final View view, final DataBindingComponent dataBindingComponent, final Object[] array) {
        // The arguments follow the base's own order, with the loading layout first and the binding
        // component last.
        super((ToolbarBinding)array[3], view, (RecyclerView)array[1], (MaterialButton)array[2], dataBindingComponent);
        final ConstraintLayout constraintLayout = (ConstraintLayout)array[0];
        constraintLayout.setTag(null);
        this.toolbar = (DetailViewBinding)array[4];
        this.setContainedBinding(this.toolbar);
        this.list.setTag(null);
        this.button.setTag(null);
        this.setContainedBinding(this.loadingLayout);
        this.setRootTag(view);
        // The listener is built after the views are set and before invalidateAll, so it already
        // exists when the first pass attaches it.
        this.clickEvents = new IndexClickListener((IndexClickListener.IndexCallback)this, 1);
        this.invalidateAll();
    }

    @Override
    public final void onIndexSelected(final int index) {
        final MyStationListViewModel myStation = this.mMyStation;
        if (myStation != null) {
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(myStation), null, null, (scope, continuation) -> new RegisterStationCoroutine(myStation).invoke(continuation), 3);
            myStation.onResult(new AnalyticsEvent.Tap(AnalyticsScreen.MY_STATION_SETTINGS, AnalyticsAction.REGISTER_MY_STATION, java.util.Collections.emptyMap()));
        }
    }

    @Override
    public final void setMyStation(@Nullable final MyStationListViewModel myMyStation) {
        this.mMyStation = myMyStation;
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
        final MyStationListViewModel myStation = this.mMyStation;
        // loadingDirty is non-zero for an isLoading change, a new model or a full invalidation.
        final long loadingDirty = mDirtyFlags & 0xEL;
        ErrorDialogViewModel loadingState = null;
        boolean enabled = false;
        boolean isAddMode = false;
        boolean isDeleteMode = false;
        boolean notDeleteMode = false;
        if (loadingDirty != 0L) {
            LiveData<Boolean> isLoading;
            if (myStation != null) {
                isLoading = myStation.isLoading();
            }
            else {
                isLoading = null;
            }
            // Registering under local field 1 routes isLoading changes to
            // onChangeLoadingLayoutIsLoading. Registering null when no model is bound removes the
            // earlier observer.
            this.updateLiveDataRegistration(1, isLoading);
            // The button can only be pressed while nothing is loading
            enabled = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(isLoading != null ? isLoading.getValue() : null)));
            // For example, isLoading holding true makes enabled false, while a null model or a
            // value not yet set unboxes to false and makes enabled true. The modes and the event
            // source are reread only when 0x4 or 0x8 is set.
            if ((mDirtyFlags & 0xCL) != 0x0L) {
                if (myStation != null) {
                    loadingState = myStation.getEventSource();
                    isAddMode = myStation.isAddMode();
                    isDeleteMode = myStation.isDeleteMode();
                }
                // A null model leaves isDeleteMode false, so notDeleteMode is true.
                notDeleteMode = !isDeleteMode;
            }
        }
        // Under 0xC the toolbar gets the model's event source, isAddMode is passed to both inset
        // calls and notDeleteMode is passed to setGoneUnless for the button. An isLoading change
        // alone (0x2) skips this block.
        if ((mDirtyFlags & 0xCL) != 0x0L) {
            this.toolbar.setViewModel(loadingState);
            ViewBindingsKt.bindInsetPadding((View)this.list, null, true, isAddMode, null);
            ViewBindingsKt.setGoneUnless((View)this.button, notDeleteMode);
            ViewBindingsKt.bindInsetMargins((View)this.button, null, true, isAddMode);
        }
        if (loadingDirty != 0L) {
            // The enabled state is refreshed for every bit in 0xE, so a loading change alone
            // toggles the button without rereading the modes.
            this.button.setEnabled(enabled);
        }
        if ((mDirtyFlags & 0x8L) != 0x0L) {
            // The listener never changes, so it is set only on a full invalidation.
            this.button.setOnClickListener((View.OnClickListener)this.clickEvents);
        }
        ViewDataBinding.executeBindingsOn(this.loadingLayout);
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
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
                return this.onChangeLoadingLayoutIsLoading((LiveData<Boolean>) object, fieldId);
            }
            case 0: {
                return this.onChangeLoadingLayout((ToolbarBinding) object, fieldId);
            }
        }
    }

    /**
     * Field 0 of the loading layout sets 0x1 and returns true so a rebind is scheduled.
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
     * A change of the LiveData value sets 0x2. That bit falls in 0xE but not in 0xC, so only the
     * button's enabled state is refreshed.
     */
    private boolean onChangeLoadingLayoutIsLoading(final LiveData<Boolean> liveData, final int fieldId) {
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
            this.setMyStation((MyStationListViewModel)variable);
        }
        else {
            handled = false;
        }
        return handled;
    }
}

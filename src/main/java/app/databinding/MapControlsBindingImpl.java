/*
 * Binds an edit screen backed by a HomeOfficeEditViewModel. The layout has an icon, a clickable
 * name, a button, an included toolbar and an included loading layout that shows the model's UI
 * state. Dirty bits drive executeBindings: 1 for toolbar changes, 2 from setPoiItem and 4 for a
 * full rebind, which also attaches both click listeners and the inset padding. Both listeners call
 * onSelected with a source id. Id 1 asks the model to finish; id 2 hides the UI state, launches
 * the registration action in the model's scope and records an analytics tap for the current home
 * or office type.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelKt;

import com.google.android.material.button.MaterialButton;
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType;
import com.lanretix.naviwalkplus.mapui.widget.CurrentLocationView;
import com.lanretix.naviwalkplus.mapui.widget.compass.CompassView;
import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeEditViewModel;

import app.adapters.ImageBindingsKt;
import app.adapters.ViewBindingsKt;
import app.databinding2.DetailViewBinding;
import app.databinding2.ToolbarBinding;
import app.homeoffice.RegisterHomeOfficeAction;
import app.route.ui.ErrorDialogViewModel;
import app.ui.listener2.PositionClickListener;
import analytics.model.AnalyticsAction;
import analytics.model.AnalyticsScreen;
import analytics.model.AnalyticsEvent;
import kotlin.NoWhenBranchMatchedException;

public final class MapControlsBindingImpl extends MyPoiItemBinding implements PositionClickListener.Callback {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @Nullable
    public final PositionClickListener mCallback17;
    @Nullable
    public final PositionClickListener mCallback18;
    @NonNull
    public final MaterialButton mboundView4;
    @Nullable
    public final DetailViewBinding value;
    /**
     * All bits are set until the constructor's invalidateAll() replaces them with 4.
     */
    public long invalidateAll = -1L;

    public MapControlsBindingImpl(@NonNull final View view, @Nullable final DataBindingComponent component) {
        this(view, component, ViewDataBinding.mapBindings(component, view, 9, sIncludes, sViewsWithIds));
    }

    private MapControlsBindingImpl(final View view, final DataBindingComponent component, final Object[] mapBindings) {
        // The super constructor receives container, icon, name and toolbar, in that order.
        super(component, view, (LinearLayout) mapBindings[3], (ImageView) mapBindings[2], (TextView) mapBindings[1], (ToolbarBinding) mapBindings[5]);
        // Views with IDs that this binding does not reference.
        CompassView compassView = (CompassView) mapBindings[7];
        CurrentLocationView currentLocationView = (CurrentLocationView) mapBindings[8];
        this.container.setTag(null);
        this.icon.setTag(null);
        this.name.setTag(null);
        ((ConstraintLayout) mapBindings[0]).setTag(null);
        this.value = (DetailViewBinding) mapBindings[6];
        // Both included bindings are registered as children before the listeners are created and
        // before the first full invalidation runs.
        this.setContainedBinding(this.value);
        this.mboundView4 = (MaterialButton) mapBindings[4];
        this.mboundView4.setTag(null);
        this.setContainedBinding(this.toolbar);
        this.setRootTag(view);
        // Both callbacks point back at this binding, so onSelected receives 1 or 2.
        this.mCallback17 = new PositionClickListener(this, 1);
        this.mCallback18 = new PositionClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long invalidateAll;
        synchronized (this) {
            // Flags are copied and cleared under the lock; changes made during the pass set new
            // bits for another pass.
            invalidateAll = this.invalidateAll;
            this.invalidateAll = 0L;
        }
        final HomeOfficeEditViewModel poiItem = this.poiItem;
        // 0x6 selects bit 2 (setPoiItem) and bit 4 (full rebind).
        final long poiItemDirty = 0x6L & invalidateAll;
        int typeIconRes;
        ErrorDialogViewModel uiState;
        if (poiItemDirty != 0x0L && poiItem != null) {
            typeIconRes = poiItem.getTypeIconRes();
            uiState = poiItem.getUiState();
        } else {
            typeIconRes = 0;
            uiState = null;
        }
        // Listeners and padding are set only on a full rebind. After setPoiItem alone (flags 2),
        // the views keep what the first pass attached.
        if ((invalidateAll & 0x4L) != 0x0L) {
            ViewBindingsKt.bindInsetPadding(this.container, null, Boolean.TRUE, null, null);
            this.name.setOnClickListener(this.mCallback17);
            this.mboundView4.setOnClickListener(this.mCallback18);
        }
        if (poiItemDirty != 0x0L) {
            ImageBindingsKt.bindSrc(this.icon, typeIconRes);
            this.value.setViewModel(uiState);
        }
        // Both children are rebound on every pass, after their new model has been set above.
        executeBindingsOn(this.toolbar);
        executeBindingsOn(this.value);
    }

    @Override
    public final boolean hasPendingBindings() {
        // The binding is pending if its own flags are nonzero or if either child is pending.
        synchronized (this) {
            if (this.invalidateAll != 0L) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        if (this.value.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 4. Because 0x6 includes 4, a full rebind also rereads the
            // model.
            this.invalidateAll = 4L;
        }
        this.toolbar.invalidateAll();
        this.value.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean changed = false;
        // Only local field 0, the toolbar, is observed.
        if (localFieldId != 0) {
            return false;
        }
        ToolbarBinding binding = (ToolbarBinding) object;
        // Sets bit 1, which no check in executeBindings reads, though it still marks the binding
        // pending.
        if (fieldId == 0) {
            synchronized (this) {
                this.invalidateAll |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children need the owner so they can observe LiveData.
        toolbar.setLifecycleOwner(lifecycleOwner);
        value.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean setPoiItem = true;
        // Only variable id 26 is accepted; other ids return false.
        if (26 == variableId) {
            this.setPoiItem((HomeOfficeEditViewModel) variable);
        } else {
            setPoiItem = false;
        }
        return setPoiItem;
    }

    @Override
    public final void onSelected(final int sourceId) {
        // Any source id other than 1 or 2 does nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                final HomeOfficeEditViewModel poiItem = this.poiItem;
                // Clicks are ignored while no model is set.
                if (poiItem != null) {
                    // The UI state is hidden before the registration coroutine starts. The
                    // coroutine runs in the model's viewModelScope with the default start mode, so
                    // it is cancelled when the model is cleared.
                    poiItem.getUiState().hide();
                    kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(poiItem), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new RegisterHomeOfficeAction(poiItem).invoke(continuation));
                    // The type comes from the model's input response and selects the analytics
                    // screen.
                    final HomeOfficeType type = poiItem.getInput().getResponse().getType();
                    final AnalyticsScreen screen;
                    switch (type) {
                        case HOME: {
                            screen = AnalyticsScreen.MY_HOME_EDIT;
                            break;
                        }
                        case OFFICE: {
                            screen = AnalyticsScreen.MY_OFFICE_EDIT;
                            break;
                        }
                        default: {
                            // Any type other than HOME or OFFICE throws
                            // NoWhenBranchMatchedException, so no tap is reported. By this point
                            // the registration coroutine has already been launched.
                            throw new NoWhenBranchMatchedException();
                        }
                    }
                    // The tap carries the REGISTER_MAP_CENTER action with an empty parameter map
                    // and is passed to the model's onResult.
                    poiItem.onResult(new AnalyticsEvent.Tap(screen, AnalyticsAction.REGISTER_MAP_CENTER, kotlin.collections.MapsKt.emptyMap()));
                }
            }
        }
        else {
            final HomeOfficeEditViewModel poiItem2 = this.poiItem;
            if (poiItem2 != null) {
                // Source id 1 emits Finish to the model; nothing happens if no model is set.
                poiItem2.emitEvent(HomeOfficeEditViewModel.HomeOfficeEditEvent.Finish.INSTANCE);
            }
        }
    }

    @Override
    public final void setPoiItem(@Nullable final HomeOfficeEditViewModel poiItem) {
        this.poiItem = poiItem;
        synchronized (this) {
            // Bit 2 marks the model dirty; id 26 matches the id setVariable accepts.
            this.invalidateAll |= 2L;
        }
        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    static {
        // Includes the toolbar at slot 5 and the loading layout at slot 6 under root slot 0.
        sIncludes.setIncludes(0, new String[] { "uicommon_component_toolbar", "loading_layout" }, new int[] { 5, 6 }, new int[] { 2131493174, 2131492978 });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296508, 7);
        sViewsWithIds.put(2131296537, 8);
    }
}

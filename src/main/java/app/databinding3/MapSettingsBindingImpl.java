/*
 * Connects the map settings layout to a MapTopViewModel with the same dirty-flag scheme as the map
 * controls binding. setMapState and the change callbacks set bits, and executeBindings clears them
 * and updates only what they cover. The included setting-button binding receives the view model's
 * map controller and runs on each pass. A click on the label emits a dismiss event.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.adapters.ViewBindingsKt;
import app.currentlocation.EventChannelHolder;
import app.ui.binding2.PageHolder;

import com.google.android.material.chip.ChipGroup;
import com.lanretix.naviwalkplus.map.MapTopViewModel;
import com.lanretix.naviwalkplus.mapui.widget.CurrentLocationView;
import ui.click.PositionClickListener;

/**
 * レイアウトバインド実装
 */
public final class MapSettingsBindingImpl extends MapSettingsBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    public static final SparseIntArray viewIds;

    static {
        // There are seven binding slots, and the setting-button include sits under the root in
        // slot 3.
        includes = new ViewDataBinding.IncludedLayouts(7);
        includes.setIncludes(0, new String[] {"mapui_setting_button"}, new int[] {3}, new int[] {2131492995});
        // Views that have only ids go to slots 4 to 6, and the constructor reads slot 5 as the
        // chip group.
        viewIds = new SparseIntArray();
        viewIds.put(2131296493, 4);
        viewIds.put(2131296481, 5);
        viewIds.put(2131296508, 6);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final PositionClickListener clickListener;

    /**
     * Bit 1 is set when the included binding reports field 0, bit 2 by setMapState and bit 4 by
     * invalidateAll. The initial -1 marks everything until the constructor's invalidateAll
     * replaces it with 4.
     */
    public long dirtyFlags = -1L;

    public MapSettingsBindingImpl(@NonNull View _root, @Nullable DataBindingComponent _bindingComponent) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 7, includes, viewIds));
    }

    private MapSettingsBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _views) {
        super(_bindingComponent, _root, (ChipGroup) _views[5], (CurrentLocationView) _views[2], (PageHolder) _views[3], (TextView) _views[1]);
        locationView.setTag(null);
        setContainedBinding(settingButtonBinding);
        // rootLayout is held only by this class, not by MapSettingsBinding, and its tag is cleared
        // like those of the other bound views.
        rootLayout = (ConstraintLayout) _views[0];
        rootLayout.setTag(null);
        label.setTag(null);
        setRootTag(_root);
        // Only the label uses this listener, so onItemClick has a single source.
        clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L)
                return true;
        }
        return settingButtonBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        settingButtonBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSettingButtonBinding((PageHolder) observable, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeSettingButtonBinding(PageHolder settingButtonBinding, int fieldId) {
        // Only field id 0 from the included binding dirties this binding; any other id is reported
        // as not handled.
        if (fieldId != 0)
            return false;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        settingButtonBinding.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean result = true;
        if (26 == variableId) {
            setMapState((MapTopViewModel) value);
        }
        else {
            result = false;
        }
        return result;
    }

    @Override
    public void setMapState(@Nullable MapTopViewModel mapState) {
        this.mapState = mapState;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MapTopViewModel mapState = this.mapState;
        EventChannelHolder mapController = null;
        // After invalidateAll the flags are 4, and 4 & 6 is nonzero, so the controller, the insets
        // and the label listener are all applied. With the flags at 2, only the controller is
        // applied again.
        if ((dirtyFlags & 6L) != 0L && mapState != null) {
            mapController = mapState.getMapController();
        }
        if ((dirtyFlags & 4L) != 0L) {
            ViewBindingsKt.bindInsetMargins(this.locationView,null, true, true
            );
            ViewBindingsKt.bindInsetPadding(this.rootLayout,true, null, null, null
            );
            this.label.setOnClickListener(clickListener);
        }
        // mapController stays null when mapState is null, so clearing the view model also clears
        // the controller on the included binding.
        if ((dirtyFlags & 6L) != 0L)
            settingButtonBinding.setController(mapController);
        executeBindingsOn(settingButtonBinding);
    }

    // Listener Stub Implementations

    @Override
    public final void onItemClick(int sourceId) {
        // sourceId is ignored because the single listener is created with id 1. Nothing happens
        // while no mapState is set.
        MapTopViewModel mapState = this.mapState;
        if (mapState != null) {
            mapState.emitEvent(MapTopViewModel.MapTopEvent.DismissEvent.INSTANCE);
        }
    }

}

/*
 * Binds a map-settings layout to a MapSettingViewModel. The constructor maps the inflated view
 * tree into fourteen slots, wires eight included sub-bindings and three click callbacks, and calls
 * invalidateAll to schedule the first pass. setLayers stores the view model and sets dirty bit
 * 0x400, LiveData changes reported through onFieldChange set lower bits, and executeBindings
 * snapshots the flags and pushes only the groups whose bits are set. Clicks on the three wired
 * views come back through onItemClick as positions 1 to 3 and become view-model events. The
 * sub-bindings are invalidated, refreshed and given the lifecycle owner together with this
 * binding.
 */
package app.databinding3;


import analytics.model.AnalyticsAction;
import analytics.model.AnalyticsScreen;
import analytics.model.AnalyticsEvent;

import app.adapters.ViewBindingsKt;
import app.commonlist.CommonListEndIconUiModel;
import app.commonlist.CommonListHeaderUiModel;
import app.commonlist.CommonListImageBannerUiModel;
import app.commonlist.CommonListSwitchUiModel;
import app.databinding2.ImageBindingBase;
import app.databinding2.ItemBindingBase;
import app.databinding2.SwitchItemBinding;
import app.databinding2.ToolbarBinding;
import app.databinding2.ViewTextBindingBase;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.lanretix.naviwalkplus.map.MapSettingUiModel;
import com.lanretix.naviwalkplus.map.MapSettingViewModel;
import com.lanretix.naviwalkplus.map.MapSettingViewModel.MapSettingEvent;

import ui.click.PositionClickListener;

public final class MapSettingsBinding2 extends LayerPanelBinding implements PositionClickListener.ItemClickCallback {

    /**
     * Describes the included layouts: the toolbar layout under slot 0 and seven list-item layouts
     * under slot 1, each given by layout name, its slot in the mapped view array and its layout
     * id.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    /**
     * Click listeners that report a fixed position to onItemClick: mCallback7 reports 1,
     * mCallback8 reports 2 and mCallback9 reports 3. They are attached in executeBindings only on
     * a full invalidation.
     */
    @Nullable
    public final PositionClickListener mCallback7;

    @Nullable
    public final PositionClickListener mCallback8;

    @Nullable
    public final PositionClickListener mCallback9;

    /**
     * Text view in slot 3, clicked as position 1.
     */
    @NonNull
    public final TextView mboundView3;

    /**
     * Text view in slot 4, clicked as position 2.
     */
    @NonNull
    public final TextView mboundView4;

    /**
     * Dirty bits: 0x1 to 0x200 come from onFieldChange for local fields 0 to 9, 0x400 from
     * setLayers and 0x800 from invalidateAll. Every read and write of the flags happens under this
     * object's lock.
     */
    public long mDirtyFlags;

    /**
     * Group in slot 5 whose visibility follows shouldShowContent.
     */
    @NonNull
    public final Group headerGroup;

    static {
        // Fourteen slots, matching the count the public constructor passes to mapBindings.
        INCLUDES = new ViewDataBinding.IncludedLayouts(14);
        MapSettingsBinding2.INCLUDES.setIncludes(0, new String[]{"uicommon_component_toolbar"}, new int[]{6}, new int[]{2131493174});
        MapSettingsBinding2.INCLUDES.setIncludes(1, new String[]{"uicommon_list_header", "uicommon_list_header", "uicommon_list_switch_item", "uicommon_list_switch_item", "uicommon_list_end_icon_item", "uicommon_list_header", "uicommon_list_image_banner"}, new int[]{7, 8, 9, 10, 11, 12, 13}, new int[]{2131493181, 2131493181, 2131493185, 2131493185, 2131493179, 2131493181, 2131493182});
    }

    /**
     * Maps the root view into fourteen slots, expanding the includes described by INCLUDES, with
     * no separate view-id table because the last argument is null.
     */
    public MapSettingsBinding2(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 14, MapSettingsBinding2.INCLUDES, null));
    }

    private MapSettingsBinding2(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Slots 6 to 13 hold the included bindings in the order the static block lists them, and
        // slot 2 is the LinearLayout. The superclass receives them in its own parameter order, not
        // in slot order.
        super(dataBindingComponent, view, (SwitchItemBinding) array[10], (SwitchItemBinding) array[9], (ViewTextBindingBase) array[8], (ItemBindingBase) array[11], (ViewTextBindingBase) array[7], (ViewTextBindingBase) array[12], (ImageBindingBase) array[13], (ToolbarBinding) array[6], (LinearLayout) array[2]);
        // All bits stay set until invalidateAll at the end of this constructor replaces them with
        // 0x800.
        this.mDirtyFlags = -1L;
        // Registering each include as a contained binding links it to this binding, so rebind
        // requests from the include are routed through this one.
        this.setContainedBinding(this.firstSwitchBinding);
        this.setContainedBinding(this.secondSwitchBinding);
        this.setContainedBinding(this.sectionBinding);
        this.setContainedBinding(this.endIconBinding);
        this.setContainedBinding(this.titleBinding);
        ((ConstraintLayout) array[0]).setTag(null);
        ((ConstraintLayout) array[1]).setTag(null);
        this.mboundView3 = (TextView) array[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) array[4];
        this.mboundView4.setTag(null);
        (this.headerGroup = (Group) array[5]).setTag(null);
        this.setContainedBinding(this.captionBinding);
        this.setContainedBinding(this.imageBannerBinding);
        this.setContainedBinding(this.toolbarBinding);
        this.container.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(view);
        // The callbacks are created only after the superclass constructor because each keeps a
        // reference to this binding.
        this.mCallback8 = new PositionClickListener(this, 2);
        this.mCallback9 = new PositionClickListener(this, 3);
        this.mCallback7 = new PositionClickListener(this, 1);
        // Schedules the first full pass; without it no bind would run until a setter requested
        // one.
        this.invalidateAll();
    }

    // 1: rainfall radar, 2: shade map, 3: image banner
    @Override
    public final void onItemClick(final int n) {
        // One empty parameter map is shared by both analytics taps below.
        final java.util.Map noParams = kotlin.collections.MapsKt.emptyMap();
        // Positions other than 1, 2 or 3 do nothing, as does any click while no view model is set.
        // Position 3 emits its event without an analytics tap.
        if (n != 1) {
            if (n != 2) {
                if (n == 3) {
                    final MapSettingViewModel mviewModel = this.mviewModel;
                    if (mviewModel != null) {
                        // A new LaunchRecommendApp is created for each click, unlike the singleton
                        // INSTANCE events used for the other positions.
                        mviewModel.emitEvent(new MapSettingEvent.LaunchRecommendApp());
                    }
                }
            }
            else {
                final MapSettingViewModel mviewModel2 = this.mviewModel;
                if (mviewModel2 != null) {
                    // The event is emitted first, then the analytics tap for the shade map action
                    // is reported.
                    mviewModel2.emitEvent(MapSettingEvent.ShowShadeMap.INSTANCE);
                    mviewModel2.onResult(new AnalyticsEvent.Tap(AnalyticsScreen.MAP_SETTINGS, AnalyticsAction.SHADE_MAP, noParams));
                }
            }
        }
        else {
            final MapSettingViewModel mviewModel3 = this.mviewModel;
            if (mviewModel3 != null) {
                mviewModel3.emitEvent(MapSettingEvent.ShowMapRainfall.INSTANCE);
                mviewModel3.onResult(new AnalyticsEvent.Tap(AnalyticsScreen.MAP_SETTINGS, AnalyticsAction.RAINFALL_RADAR, noParams));
            }
        }
    }

    /**
     * Stores the view model and sets bit 0x400, so the next pass reloads every item and
     * re-registers both LiveData sources. It then notifies observers of property id 26 and
     * requests a rebind. With null, that pass sets every included item to null and both visibility
     * flags to false.
     */
    @Override
    public final void setLayers(@Nullable final MapSettingViewModel mviewModel) {
        this.mviewModel = mviewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x400L;
        }
        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        // Snapshots and clears the flags under the lock, so changes that arrive during binding set
        // fresh bits for a later pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final MapSettingViewModel mviewModel = this.mviewModel;
        CommonListHeaderUiModel titleItem;
        CommonListSwitchUiModel shadeMapItem;
        CommonListHeaderUiModel sectionItem;
        boolean shouldShowContent;
        CommonListImageBannerUiModel carBannerItem;
        CommonListSwitchUiModel building3dItem;
        CommonListEndIconUiModel commonListEndIconUiModel;
        CommonListHeaderUiModel captionItem;
        boolean shouldShowMapType;
        // Mask 0xC60 covers a new view model, a full invalidation and both LiveData fields; when
        // none of these is set, every local stays null or false.
        if ((0xC60L & mDirtyFlags) != 0x0L) {
            // Items are read only when the view model changed or on full invalidation; a null view
            // model leaves all six items null.
            if ((mDirtyFlags & 0xC00L) != 0x0L && mviewModel != null) {
                titleItem = mviewModel.getTitleItem();
                shadeMapItem = mviewModel.getShadeMapItem();
                captionItem = mviewModel.getCaptionItem();
                carBannerItem = mviewModel.getCarBannerItem();
                building3dItem = mviewModel.getBuilding3dItem();
                sectionItem = mviewModel.getSectionItem();
            }
            else {
                titleItem = null;
                building3dItem = null;
                sectionItem = null;
                captionItem = null;
                carBannerItem = null;
                shadeMapItem = null;
            }
            if ((mDirtyFlags & 0xC20L) != 0x0L) {
                LiveData<MapSettingUiModel> state;
                if (mviewModel != null) {
                    state = mviewModel.getState();
                }
                else {
                    state = null;
                }
                // State is registered as local field 5, so later value changes arrive in
                // onFieldChange case 5 and set bit 0x20.
                this.updateLiveDataRegistration(5, state);
                MapSettingUiModel mapSettingUiModel;
                if (state != null) {
                    mapSettingUiModel = state.getValue();
                }
                else {
                    mapSettingUiModel = null;
                }
                // A missing view model, LiveData or value leaves both visibility flags false.
                if (mapSettingUiModel != null) {
                    shouldShowMapType = mapSettingUiModel.shouldShowMapType;
                    shouldShowContent = mapSettingUiModel.shouldShowContent;
                }
                else {
                    shouldShowContent = false;
                    shouldShowMapType = false;
                }
            }
            else {
                shouldShowContent = false;
                shouldShowMapType = false;
            }
            if ((mDirtyFlags & 0xC40L) != 0x0L) {
                LiveData uiState;
                if (mviewModel != null) {
                    uiState = mviewModel.getUiState();
                }
                else {
                    uiState = null;
                }
                // uiState is registered as local field 6 (bit 0x40), and its value is cast to the
                // end-icon row's model.
                this.updateLiveDataRegistration(6, uiState);
                if (uiState != null) {
                    commonListEndIconUiModel = (CommonListEndIconUiModel) uiState.getValue();
                }
                else {
                    commonListEndIconUiModel = null;
                }
            }
            else {
                commonListEndIconUiModel = null;
            }
        }
        else {
            captionItem = null;
            titleItem = null;
            shouldShowContent = false;
            carBannerItem = null;
            commonListEndIconUiModel = null;
            sectionItem = null;
            shouldShowMapType = false;
            building3dItem = null;
            shadeMapItem = null;
        }
        // Example: if only the state LiveData changed, the flags are 0x20. This block is skipped
        // and the includes keep their previous items, while the visibility block below still runs.
        // After setLayers alone (0x400), every block runs except the click-listener one.
        if ((mDirtyFlags & 0xC00L) != 0x0L) {
            this.firstSwitchBinding.setSwitchItem(building3dItem);
            this.secondSwitchBinding.setSwitchItem(shadeMapItem);
            this.sectionBinding.setItem(sectionItem);
            this.titleBinding.setItem(titleItem);
            this.captionBinding.setItem(captionItem);
            this.imageBannerBinding.setItem(carBannerItem);
        }
        if ((mDirtyFlags & 0xC40L) != 0x0L) {
            this.endIconBinding.setItem(commonListEndIconUiModel);
        }
        // shouldShowMapType drives both the title row root and the container, while
        // shouldShowContent drives the header group.
        if ((0xC20L & mDirtyFlags) != 0x0L) {
            ViewBindingsKt.setGoneUnless(this.titleBinding.getRoot(), shouldShowMapType);
            ViewBindingsKt.setGoneUnless(this.headerGroup, shouldShowContent);
            ViewBindingsKt.setGoneUnless(this.container, shouldShowMapType);
        }
        // Listeners are attached only on full invalidation because the callbacks never change
        // after construction.
        if ((mDirtyFlags & 0x800L) != 0x0L) {
            this.mboundView3.setOnClickListener(this.mCallback7);
            this.mboundView4.setOnClickListener(this.mCallback8);
            this.imageBannerBinding.getRoot().setOnClickListener(this.mCallback9);
        }
        // Each include then runs its own pending bindings, so the items set above reach their
        // views in this same pass.
        ViewDataBinding.executeBindingsOn(this.toolbarBinding);
        ViewDataBinding.executeBindingsOn(this.titleBinding);
        ViewDataBinding.executeBindingsOn(this.sectionBinding);
        ViewDataBinding.executeBindingsOn(this.secondSwitchBinding);
        ViewDataBinding.executeBindingsOn(this.firstSwitchBinding);
        ViewDataBinding.executeBindingsOn(this.endIconBinding);
        ViewDataBinding.executeBindingsOn(this.captionBinding);
        ViewDataBinding.executeBindingsOn(this.imageBannerBinding);
    }

    /**
     * Pending if any of this binding's own bits is set or any include reports pending work. The
     * own flags are checked under the lock and the includes outside it.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (this.titleBinding.hasPendingBindings()) {
            return true;
        }
        if (this.sectionBinding.hasPendingBindings()) {
            return true;
        }
        if (this.secondSwitchBinding.hasPendingBindings()) {
            return true;
        }
        if (this.firstSwitchBinding.hasPendingBindings()) {
            return true;
        }
        if (this.endIconBinding.hasPendingBindings()) {
            return true;
        }
        if (this.captionBinding.hasPendingBindings()) {
            return true;
        }
        if (this.imageBannerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the flags with 0x800 instead of OR-ing it in. Every mask in executeBindings
     * includes 0x800, so the next pass rebinds everything. Each include is invalidated too before
     * the rebind is requested.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2048L;
        }
        this.toolbarBinding.invalidateAll();
        this.titleBinding.invalidateAll();
        this.sectionBinding.invalidateAll();
        this.secondSwitchBinding.invalidateAll();
        this.firstSwitchBinding.invalidateAll();
        this.endIconBinding.invalidateAll();
        this.captionBinding.invalidateAll();
        this.imageBannerBinding.invalidateAll();
        this.requestRebind();
    }

    /**
     * Handles local fields 0 to 9. When n2 is 0, bit 1 << n is set and true is returned; any other
     * n2 returns false without marking, and unknown fields return false. Example: field 5, the
     * state LiveData, sets 0x20.
     */
    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        boolean b = true;
        switch (n) {
            case 0: {
                final ToolbarBinding toolbarBinding = (ToolbarBinding) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x1L;
                    }
                }
                else {
                    b = false;
                }
                return b;
            }
            case 1: {
                final ViewTextBindingBase viewTextBindingBase = (ViewTextBindingBase) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x2L;
                    }
                }
                else {
                    b = false;
                }
                return b;
            }
            case 2: {
                final ItemBindingBase itemBindingBase = (ItemBindingBase) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x4L;
                    }
                }
                else {
                    b = false;
                }
                return b;
            }
            case 3: {
                final ImageBindingBase imageBindingBase = (ImageBindingBase) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x8L;
                    }
                }
                else {
                    b = false;
                }
                return b;
            }
            case 4: {
                final SwitchItemBinding switchItemBinding = (SwitchItemBinding) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x10L;
                    }
                }
                else {
                    b = false;
                }
                return b;
            }
            case 5: {
                final LiveData liveData = (LiveData) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x20L;
                    }
                }
                else {
                    b = false;
                }
                return b;
            }
            case 6: {
                final LiveData liveData2 = (LiveData) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x40L;
                    }
                }
                else {
                    b = false;
                }
                return b;
            }
            case 7: {
                final SwitchItemBinding switchItemBinding2 = (SwitchItemBinding) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x80L;
                    }
                }
                else {
                    b = false;
                }
                return b;
            }
            case 8: {
                final ViewTextBindingBase viewTextBindingBase2 = (ViewTextBindingBase) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x100L;
                    }
                }
                else {
                    b = false;
                }
                return b;
            }
            case 9: {
                final ViewTextBindingBase viewTextBindingBase3 = (ViewTextBindingBase) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x200L;
                    }
                }
                else {
                    b = false;
                }
                return b;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Passes the owner to every include, so their LiveData observation follows the same lifecycle
     * as this binding.
     */
    @Override
    public final void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
        this.titleBinding.setLifecycleOwner(lifecycleOwner);
        this.sectionBinding.setLifecycleOwner(lifecycleOwner);
        this.secondSwitchBinding.setLifecycleOwner(lifecycleOwner);
        this.firstSwitchBinding.setLifecycleOwner(lifecycleOwner);
        this.endIconBinding.setLifecycleOwner(lifecycleOwner);
        this.captionBinding.setLifecycleOwner(lifecycleOwner);
        this.imageBannerBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only variable id 26 is accepted and routed to setLayers; the cast throws if the value is not
     * a MapSettingViewModel.
     */
    @Override
    public final boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        if (26 == n) {
            this.setLayers((MapSettingViewModel) o);
        }
        else {
            b = false;
        }
        return b;
    }
}

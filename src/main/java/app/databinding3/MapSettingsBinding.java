/*
 * Holds the views of a map settings layout, among them the included setting-button binding, and
 * the MapTopViewModel bound to it. MapSettingsBindingImpl supplies setMapState and the binding
 * logic.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.binding2.PageHolder;

import com.google.android.material.chip.ChipGroup;
import com.lanretix.naviwalkplus.map.MapTopViewModel;
import com.lanretix.naviwalkplus.mapui.widget.CurrentLocationView;

/**
 * レイアウトバインド
 */
public abstract class MapSettingsBinding extends ViewDataBinding {

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final CurrentLocationView locationView;

    @NonNull
    public final PageHolder settingButtonBinding;

    @NonNull
    public final TextView label;

    /**
     * Set through setMapState and read on each binding pass; null is allowed.
     */
    @Bindable
    public MapTopViewModel mapState;

    public MapSettingsBinding(Object _bindingComponent, View _root, ChipGroup chipGroup, CurrentLocationView locationView, PageHolder settingButtonBinding, TextView label) {
        // One local observable field is tracked, which the implementation uses for the included
        // settingButtonBinding.
        super(_bindingComponent, _root, 1);
        this.chipGroup = chipGroup;
        this.locationView = locationView;
        this.settingButtonBinding = settingButtonBinding;
        this.label = label;
    }

    public abstract void setMapState(@Nullable MapTopViewModel mapState);

}

/*
 * Holds the views of a map controls layout, including the included setting-button binding, and the
 * AroundSpotMapViewModel bound to it. The constructor fills these fields once, and
 * MapControlsBindingImpl supplies the binding logic through setMap.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.binding2.PageHolder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.lanretix.naviwalkplus.map.AroundSpotMapViewModel;
import com.lanretix.naviwalkplus.mapui.widget.CurrentLocationView;

/**
 * レイアウトバインド
 */
public abstract class MapControlsBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CurrentLocationView locationView;

    @NonNull
    public final PageHolder settingButtonBinding;

    @NonNull
    public final TextView label;

    @NonNull
    public final FrameLayout frame;

    /**
     * MapControlsBindingImpl.setMap stores the view model here, marks it dirty and requests a
     * rebind; null is allowed.
     */
    @Bindable
    public AroundSpotMapViewModel map;

    public MapControlsBinding(Object _bindingComponent, View _root, MaterialButton button, ChipGroup chipGroup, ConstraintLayout rootLayout, CurrentLocationView locationView, PageHolder settingButtonBinding, TextView label, FrameLayout frame) {
        // One local observable field is tracked; the implementation uses field id 0 for the
        // included settingButtonBinding.
        super(_bindingComponent, _root, 1);
        this.button = button;
        this.chipGroup = chipGroup;
        this.rootLayout = rootLayout;
        this.locationView = locationView;
        this.settingButtonBinding = settingButtonBinding;
        this.label = label;
        this.frame = frame;
    }

    public abstract void setMap(@Nullable AroundSpotMapViewModel map);

}

/*
 * Declares the data-binding class of the around-spot map layout. A concrete subclass passes the
 * three views to the constructor, which stores each of them once as a final field. That subclass
 * also implements setMap, which fills the bindable map variable that getMap reads back.
 */
package com.lanretix.naviwalkplus.map.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;
import com.google.android.material.chip.ChipGroup;

/**
 * Binding of layout map_fragment_around_spot (the around-spot map screen): its tutorial container
 * and search box, its category chip group and the layout's map variable.
 */
public abstract class MapFragmentAroundSpotBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final View searchBoxTutorialContainer;

    @NonNull
    public final ChipGroup chipGroup;

    /**
     * Marked bindable so that a change to it can be reported through notifyPropertyChanged. It
     * holds null until something stores the map variable.
     */
    @Bindable
    @Nullable
    protected Object mMap;

    protected MapFragmentAroundSpotBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, View searchBoxTutorialContainer, ChipGroup chipGroup) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.searchBoxTutorialContainer = searchBoxTutorialContainer;
        this.chipGroup = chipGroup;
    }

    public abstract void setMap(@Nullable Object map);

    @Nullable
    public Object getMap() {
        return mMap;
    }
}

/*
 * Declares the data-binding class of the rainfall map layout. The concrete subclass hands the
 * slider view to the constructor, which keeps it as a final field. That subclass also implements
 * setViewModel, which fills the bindable field that getViewModel returns.
 */
package com.lanretix.naviwalkplus.map.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.naviwalkplus.map.RainfallSliderView;

/**
 * Binding of layout map_fragment_map_rainfall: the rainfall map screen, its time slider and the
 * layout's viewModel variable.
 */
public abstract class MapFragmentMapRainfallBinding extends ViewDataBinding {
    @NonNull
    public final RainfallSliderView rainfallSlider;

    @Bindable
    @Nullable
    protected Object mViewModel;

    protected MapFragmentMapRainfallBinding(Object bindingComponent, View root, int localFieldCount, RainfallSliderView rainfallSlider) {
        super(bindingComponent, root, localFieldCount);
        this.rainfallSlider = rainfallSlider;
    }

    /**
     * The parameter is typed as Object, so any value is accepted here without a compile-time type
     * check.
     */
    public abstract void setViewModel(@Nullable Object viewModel);

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }
}

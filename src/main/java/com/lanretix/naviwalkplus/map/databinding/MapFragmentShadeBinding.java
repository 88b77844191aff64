/*
 * Declares the data-binding class of the shade map layout. The concrete subclass gives the
 * constructor the slider view, which is kept as a final field. That subclass also implements
 * setViewModel for the bindable field that getViewModel reads.
 */
package com.lanretix.naviwalkplus.map.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.naviwalkplus.map.ShadeMapSliderView;

/**
 * Binding of layout map_fragment_shade: the shade map screen, its time slider and the layout's
 * viewModel variable.
 */
public abstract class MapFragmentShadeBinding extends ViewDataBinding {
    @NonNull
    public final ShadeMapSliderView sliderView;

    /**
     * Bindable, so changes to it can be signalled to the layout's binding expressions.
     */
    @Bindable
    @Nullable
    protected Object mViewModel;

    protected MapFragmentShadeBinding(Object bindingComponent, View root, int localFieldCount, ShadeMapSliderView sliderView) {
        super(bindingComponent, root, localFieldCount);
        this.sliderView = sliderView;
    }

    public abstract void setViewModel(@Nullable Object viewModel);

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }
}

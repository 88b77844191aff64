/*
 * Declares the data-binding class of the map top layout. The concrete subclass passes the chip
 * group to the constructor and implements setViewModel. The bind method looks up or creates the
 * binding of an already inflated layout root through DataBindingUtil, then casts it to this type.
 */
package com.lanretix.naviwalkplus.map.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;

/**
 * Binding of layout map_fragment_map_top (the MAP tab's top screen): the category chip group and
 * the layout's viewModel variable.
 */
public abstract class MapFragmentMapTopBinding extends ViewDataBinding {
    @NonNull
    public final ChipGroup chipGroup;

    @Bindable
    @Nullable
    protected Object mViewModel;

    protected MapFragmentMapTopBinding(Object bindingComponent, View root, int localFieldCount, ChipGroup chipGroup) {
        super(bindingComponent, root, localFieldCount);
        this.chipGroup = chipGroup;
    }

    public abstract void setViewModel(@Nullable Object viewModel);

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MapFragmentMapTopBinding bind(@NonNull View view) {
        return (MapFragmentMapTopBinding) DataBindingUtil.bind(view);
    }
}

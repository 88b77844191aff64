/*
 * Declares the data-binding class of one category chip. The inflate method creates a fresh chip
 * view together with its binding. The setViewModel method, implemented by the concrete subclass,
 * gives the chip its MapTopCategoryUiModel, which getViewModel returns.
 */
package com.lanretix.naviwalkplus.map.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.poicategory.MapTopCategoryUiModel;
import com.lanretix.naviwalkplus.map.R;

/**
 * Binding of layout map_item_category_chip: one category chip of the map top screen and its UI
 * model.
 */
public abstract class MapItemCategoryChipBinding extends ViewDataBinding {
    @Bindable
    @Nullable
    protected MapTopCategoryUiModel mViewModel;

    protected MapItemCategoryChipBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable MapTopCategoryUiModel viewModel);

    @Nullable
    public MapTopCategoryUiModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MapItemCategoryChipBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.map_item_category_chip, null, false);
    }
}

package com.lanretix.naviwalkplus.map.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.databinding2.ToolbarBinding;

/**
 * Binding of layout map_fragment_setting: the map setting screen, its included toolbar and the
 * layout's layers variable (the screen's view model).
 */
public abstract class MapFragmentSettingBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarBinding toolbarLayout;

    @Bindable
    @Nullable
    protected Object mLayers;

    protected MapFragmentSettingBinding(Object bindingComponent, View root, int localFieldCount, ToolbarBinding toolbarLayout) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarLayout = toolbarLayout;
    }

    public abstract void setLayers(@Nullable Object layers);

    @Nullable
    public Object getLayers() {
        return mLayers;
    }
}

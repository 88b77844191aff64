package app.ui.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.currentlocation.EventChannelHolder;

/**
 * Binding of the map's setting button (layout mapui_setting_button), included in the map screens:
 * the map's event channel it reports to, and the button's UI model.
 */
public abstract class PageHolder extends ViewDataBinding {
    @Bindable
    @Nullable
    public EventChannelHolder controller;

    @Bindable
    @Nullable
    public Object viewModel;

    protected PageHolder(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setController(@Nullable EventChannelHolder controller);

    public abstract void setViewModel(@Nullable Object viewModel);
}

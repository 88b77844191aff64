package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.currentlocation.EventChannelHolder;

import com.google.android.material.button.MaterialButton;

import kotlin.Unit;

/**
 * The setting button binding the data binding mapper creates. A tap sends Unit on the event
 * channel of the map controller, or of the view model where a screen binds that instead; the
 * screen collects the channel and opens its settings.
 */
public final class MapuiSettingButtonBinding extends PageHolder {

    @NonNull
    public final MaterialButton settingButton;

    public MapuiSettingButtonBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(component, root, 0);
        settingButton = (MaterialButton) root;
        root.setTag(null);
        setRootTag(root);
        settingButton.setOnClickListener(view -> {
            Object holder = controller != null ? controller : viewModel;
            if (holder instanceof EventChannelHolder) {
                ((EventChannelHolder) holder).eventChannel.tryEmit(Unit.INSTANCE);
            }
        });
    }

    @Override
    public void setController(@Nullable EventChannelHolder controller) {
        this.controller = controller;
    }

    @Override
    public void setViewModel(@Nullable Object viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

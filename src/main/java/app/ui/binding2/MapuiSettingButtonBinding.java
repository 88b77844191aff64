package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.currentlocation.EventChannelHolder;

/**
 * The setting button binding the data binding mapper creates. The layout holds no bound views, so
 * setting a variable only stores it.
 */
public final class MapuiSettingButtonBinding extends PageHolder {

    public MapuiSettingButtonBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(component, root, 0);
        root.setTag(null);
        setRootTag(root);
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

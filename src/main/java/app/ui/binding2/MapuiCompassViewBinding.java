package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lanretix.naviwalkplus.mapui.R;

import app.mapui.compass.AbstractCompassViewModel;

/**
 * The compass binding the data binding mapper creates. The layout binds no expressions: the
 * compass view drives the button itself, so setting the view model only stores it.
 */
public final class MapuiCompassViewBinding extends CompassBinding {

    public MapuiCompassViewBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(component, root, 0, root.findViewById(R.id.compass_button));
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void setViewModel(@Nullable AbstractCompassViewModel viewModel) {
        this.mViewModel = viewModel;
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

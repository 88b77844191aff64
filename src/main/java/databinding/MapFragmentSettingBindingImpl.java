package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding2.ToolbarBindingImpl;

import com.lanretix.naviwalkplus.map.R;
import com.lanretix.naviwalkplus.map.databinding.MapFragmentSettingBinding;

/**
 * The map_fragment_setting binding the data binding mapper creates. The toolbar comes from the
 * included toolbar layout; no view reads the layers variable, so setting it only stores it.
 */
public class MapFragmentSettingBindingImpl extends MapFragmentSettingBinding {

    public MapFragmentSettingBindingImpl(@NonNull View root, @Nullable DataBindingComponent component) {
        super(component, root, 0, new ToolbarBindingImpl(root.findViewById(R.id.toolbar_layout), component));
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void setLayers(@Nullable Object layers) {
        this.mLayers = layers;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        executeBindingsOn(toolbarLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        return toolbarLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        toolbarLayout.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

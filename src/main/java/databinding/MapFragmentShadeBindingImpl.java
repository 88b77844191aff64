package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lanretix.naviwalkplus.map.ShadeMapSliderView;
import com.lanretix.naviwalkplus.map.R;
import com.lanretix.naviwalkplus.map.databinding.MapFragmentShadeBinding;

/**
 * The map_fragment_shade binding the data binding mapper creates. No view reads the viewModel variable, so setting it only stores it.
 */
public class MapFragmentShadeBindingImpl extends MapFragmentShadeBinding {

    public MapFragmentShadeBindingImpl(@NonNull View root, @Nullable DataBindingComponent component) {
        super(component, root, 0, (ShadeMapSliderView) root.findViewById(R.id.slider));
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void setViewModel(@Nullable Object viewModel) {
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

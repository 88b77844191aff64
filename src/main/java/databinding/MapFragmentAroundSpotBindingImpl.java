/*
 * Binds the map_fragment_around_spot layout: the constructor hands the container, tutorial
 * container and chip group found by id to the generated base class and tags the root. Nothing is
 * bound, so every rebind hook does nothing and no binding is ever pending.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.widget.FrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.lanretix.naviwalkplus.map.R;
import com.lanretix.naviwalkplus.map.databinding.MapFragmentAroundSpotBinding;

/**
 * The map_fragment_around_spot binding the data binding mapper creates. No view reads the map variable, so setting it only stores it.
 */
public class MapFragmentAroundSpotBindingImpl extends MapFragmentAroundSpotBinding {

    public MapFragmentAroundSpotBindingImpl(@NonNull View root, @Nullable DataBindingComponent component) {
        // The 0 passed to the base class means no local fields are observed, which is why
        // onFieldChange never reports a change.
        super(component, root, 0, (FrameLayout) root.findViewById(R.id.container), (View) root.findViewById(R.id.search_box_tutorial_container), (ChipGroup) root.findViewById(R.id.chip_group));
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void setMap(@Nullable Object map) {
        this.mMap = map;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id, so variables cannot be set by id; setMap is the only way to
        // store the map.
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

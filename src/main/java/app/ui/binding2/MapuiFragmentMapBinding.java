package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout mapui_fragment_map: the frame the map view is put into. The layout has no
 * variables, so there is nothing to bind.
 */
public final class MapuiFragmentMapBinding extends ViewDataBinding {
    /** The layout's views are found by their binding tags; none is looked up by id. */
    @Nullable
    public static final SparseIntArray viewsWithIds = null;

    @NonNull
    public final FrameLayout mapContainer;

    public long dirtyFlags = -1L;

    public MapuiFragmentMapBinding(@Nullable DataBindingComponent component, @NonNull View root, @NonNull FrameLayout mapContainer) {
        super(component, root, 0);
        this.mapContainer = mapContainer;
        mapContainer.setTag(null);
    }

    /** Maps the layout's tagged views for the data binding mapper, which is not a binding itself. */
    public static Object[] mapBindings(@Nullable DataBindingComponent component, @NonNull View root, int numBindings,
            @Nullable ViewDataBinding.IncludedLayouts includes, @Nullable SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(component, root, numBindings, includes, viewsWithIds);
    }

    /** Open to the data binding mapper, which links the binding to its root view. */
    @Override
    public void setRootTag(@NonNull View view) {
        super.setRootTag(view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

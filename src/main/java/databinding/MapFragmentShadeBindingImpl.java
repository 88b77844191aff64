package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.lanretix.naviwalkplus.map.ShadeMapSliderView;
import com.lanretix.naviwalkplus.map.R;
import com.lanretix.naviwalkplus.map.databinding.MapFragmentShadeBinding;

import app.adapters.TextBindingsKt;
import app.map.ui.ShadeMapViewModel;
import app.style.TextValue;

/**
 * The map_fragment_shade binding the data binding mapper creates: shade_summary (binding_2) shows
 * the view model's shadeMapState, the chosen shade time. Dirty bits: 1 = shadeMapState changed,
 * 2 = the view model variable was replaced, 4 = full rebind from invalidateAll().
 */
public class MapFragmentShadeBindingImpl extends MapFragmentShadeBinding {
    @NonNull
    private final TextView shadeSummary;
    private long mDirtyFlags;

    public MapFragmentShadeBindingImpl(@NonNull View root, @Nullable DataBindingComponent component) {
        super(component, root, 1, (ShadeMapSliderView) root.findViewById(R.id.slider));
        this.shadeSummary = root.findViewById(R.id.shade_summary);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable Object viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Any bit re-reads the time: a new view model registers its shadeMapState (local field 0).
        if (dirtyFlags != 0) {
            LiveData<TextValue> shadeMapState = mViewModel instanceof ShadeMapViewModel ? ((ShadeMapViewModel) mViewModel).getShadeMapState() : null;
            updateLiveDataRegistration(0, shadeMapState);
            TextBindingsKt.bindText(this.shadeSummary, shadeMapState != null ? shadeMapState.getValue() : null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is shadeMapState; its value changes come with field id 0.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
}

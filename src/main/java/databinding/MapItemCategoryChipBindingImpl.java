package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.poicategory.MapTopCategoryUiModel;
import com.lanretix.naviwalkplus.map.databinding.MapItemCategoryChipBinding;

/**
 * The category chip binding the data binding mapper creates. The layout holds no bound views, so
 * setting the UI model only stores it.
 */
public class MapItemCategoryChipBindingImpl extends MapItemCategoryChipBinding {

    public MapItemCategoryChipBindingImpl(@NonNull View root, @Nullable DataBindingComponent component) {
        super(component, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void setViewModel(@Nullable MapTopCategoryUiModel viewModel) {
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

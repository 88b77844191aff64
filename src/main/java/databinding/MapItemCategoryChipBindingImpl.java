/*
 * Binds a category chip whose root view is the chip itself. setViewModel and invalidateAll mark
 * dirty bits and request a rebind. executeBindings then takes the bits under the lock and, when
 * either bit is set and a model is present, writes the model's label and icon to the chip.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.poicategory.MapTopCategoryUiModel;
import com.google.android.material.chip.Chip;
import com.lanretix.naviwalkplus.map.databinding.MapItemCategoryChipBinding;

/**
 * The category chip binding the data binding mapper creates: the chip shows the UI model's label
 * and, where it has one, its icon.
 */
public class MapItemCategoryChipBindingImpl extends MapItemCategoryChipBinding {

    @NonNull
    private final Chip chip;

    /** 1: the UI model was set; 2: a full invalidate. */
    private long dirtyFlags = -1L;

    public MapItemCategoryChipBindingImpl(@NonNull View root, @Nullable DataBindingComponent component) {
        super(component, root, 0);
        chip = (Chip) root;
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable MapTopCategoryUiModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are read and cleared under the lock, so a setViewModel during binding sets them
        // again for another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MapTopCategoryUiModel viewModel = mViewModel;
        // Mask 3 covers both bits; a null model leaves the chip's text and icon as they were.
        if ((dirtyFlags & 3L) != 0L && viewModel != null) {
            chip.setText(viewModel.getLabelRes());
            if (viewModel.getIconRes() != null) {
                chip.setChipIconResource(viewModel.getIconRes());
            } else {
                // Clearing the icon stops a chip bound again to a model without an icon from
                // showing the previous icon.
                chip.setChipIcon(null);
            }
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
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (0 in the constructor), so no change is ever handled.
        return false;
    }
}

/*
 * Binds a label string and a selected drawable, both fields held by SelectionBinding, to a single
 * image view. The constructor maps the two views from the root, clears their tags, tags the root
 * and invalidates everything, so the first executeBindings pass applies both values. Each setter
 * sets its own dirty bit (1 for the label, 2 for the selected item) and requests a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.adapters.ImageBindingsKt;
import app.ui.image.DrawableValue;

public final class SearchItemBindingImpl extends SelectionBinding  {

    public long dirtyFlags;
    @NonNull
    public final ImageView imageView;

    public SearchItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0);
        // Starts with all bits set; invalidateAll below replaces this with 4 before any pass runs.
        dirtyFlags = -1L;
        // Two views are mapped from the root: index 0 is the root constraint layout and index 1
        // the image view.
        Object[] bindingViews = mapBindings(bindingComponent, root, 2, null, null);
        ConstraintLayout rootView = (ConstraintLayout) bindingViews[0];
        rootView.setTag(null);

        ImageView imageView = (ImageView) bindingViews[1];
        this.imageView = imageView;
        imageView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setSelectedItem(@Nullable DrawableValue selectedItem) {
        this.selectedItem = selectedItem;
        synchronized (this) {
            dirtyFlags = dirtyFlags | 2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String localLabel = this.label;
        DrawableValue localSelectedItem = this.selectedItem;

        // Mask 7 matches the label (1), the selected item (2) or a full invalidation (4). For
        // example, setLabel alone gives 1 & 7 = 1, and the image is reloaded with both the label
        // and the current selected item.
        if ((dirtyFlags & 7L) != 0L) {
            ImageBindingsKt.bindImage(this.imageView, localLabel, null, localSelectedItem, false, false);
        }
    }

    @Override
    public final void setLabel(@Nullable String label) {
        this.label = label;
        synchronized (this) {
            dirtyFlags = dirtyFlags | 1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        // The label uses id 9 and the selected item id 6, the same ids each setter notifies. Both
        // return true, and any other id returns false.
        if (9 == variableId) {
            setLabel((String) value);
            
            return true;
        } else if (6 == variableId) {
            setSelectedItem((DrawableValue)value);
        } else {
            return false;
        }
        return true;
    }
    
}

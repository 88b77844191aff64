/*
 * Loads a detail image into the image view and sets the frame's visibility from the bound model.
 * setItem stores the model, sets dirty bit 1 and requests a rebind, and invalidateAll sets bit 2.
 * executeBindings takes and clears the bits under the lock and applies the model when either bit
 * is set.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.adapters.ImageBindingsKt;
import app.adapters.ViewBindingsKt;
import app.poi.ui.PoiDetailImageUiModel;

public final class ImageFrameBindingImpl extends ImageFrameBinding  {

    public long dirtyFlags;

    public ImageFrameBindingImpl(Object bindingComponent, View root, ImageView imageView, FrameLayout frameLayout) {
        super(bindingComponent, root, imageView, frameLayout);
    }

    @Override
    public final void setItem(@Nullable PoiDetailImageUiModel item) {
        this.item = item;
        synchronized (this) {
            // ORing keeps a pending invalidation bit, so both causes are served by the same pass.
            dirtyFlags = dirtyFlags | 1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PoiDetailImageUiModel localItem = this.item;

        String stringImageUrl = null;
        boolean booleanShouldShowAllImageView = false;
        // Mask 3 covers a new item and a full invalidation. With a null item the URL stays null
        // and the flag stays false, and those defaults are what reach bindImage and setGoneUnless.
        if ((dirtyFlags & 3L) != 0L) {
            if (localItem != null) {
                stringImageUrl = localItem.getImageUrl();
                booleanShouldShowAllImageView = localItem.getShouldShowAllImageView();
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            // The image and the frame visibility are updated together in the same pass.
            ImageBindingsKt.bindImage(this.imageView, stringImageUrl, null, null, false, false);
            ViewBindingsKt.setGoneUnless(this.frameLayout, booleanShouldShowAllImageView);
        }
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
            // Bit 2 alone still passes mask 3, so a full invalidation reapplies the current item.
            dirtyFlags = 2L;
        }
        requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        // Id 24 matches the id that setItem notifies; other ids return false.
        if (24 == variableId) {
            setItem((PoiDetailImageUiModel) value);
            
            return true;
        } else {
            return false;
        }
    }
    
}

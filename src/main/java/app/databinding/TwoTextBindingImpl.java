/*
 * Shows map provider text in the first text view and POI provider text in the second, each shown
 * or hidden by its own has-flag. setItem stores the model, sets dirty bit 1 and requests a rebind,
 * and invalidateAll sets bit 2. executeBindings takes and clears the bits under the lock and
 * applies the model whenever either bit matches mask 3.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.poi.ui.PoiDetailProviderUiModel;
import app.style.TextValue;

public final class TwoTextBindingImpl extends TwoTextBinding  {

    public long dirtyFlags;

    public TwoTextBindingImpl(Object bindingComponent, View root, TextView firstText, TextView secondText) {
        super(bindingComponent, root, firstText, secondText);
    }

    @Override
    public final void setItem(@Nullable PoiDetailProviderUiModel item) {
        this.item = item;
        synchronized (this) {
            // ORing keeps a pending invalidation bit, so one pass serves both causes.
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
        PoiDetailProviderUiModel localItem = this.item;

        TextValue TextValuePoiProvider = null;
        String stringMapProvider = null;
        boolean booleanHasMapProvider = false;
        boolean booleanHasPoiProvider = false;
        // A null item leaves both texts null and both flags false, and those defaults are what the
        // views receive.
        if ((dirtyFlags & 3L) != 0L) {
            if (localItem != null) {
                booleanHasMapProvider = localItem.getHasMapProvider();
                TextValuePoiProvider = localItem.getPoiProvider();
                stringMapProvider = localItem.getMapProvider();
                booleanHasPoiProvider = localItem.getHasPoiProvider();
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            // The first view gets a plain string through the standard TextView adapter, while the
            // second gets a TextValue through the app's own text binding.
            TextViewBindingAdapter.setText(this.firstText, stringMapProvider);
            ViewBindingsKt.setGoneUnless(this.firstText, booleanHasMapProvider);
            ViewBindingsKt.setGoneUnless(this.secondText, booleanHasPoiProvider);
            TextBindingsKt.bindText(this.secondText, TextValuePoiProvider);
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
            // Assigning 2 replaces a pending item bit but still passes mask 3, so the current item
            // is rebound.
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
            setItem((PoiDetailProviderUiModel) value);
            
            return true;
        } else {
            return false;
        }
    }
    
}

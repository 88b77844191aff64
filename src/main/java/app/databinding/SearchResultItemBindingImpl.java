/*
 * Fills a search result row from its model. setItem stores the model, sets dirty bit 1 and
 * requests a rebind, and executeBindings then reads every display value from the model and pushes
 * it to the views. Bit 2, which only invalidateAll sets, also drives a drawable size of 16 on two
 * of the text views. Each view's visibility is set from a matching has-flag of the model in the
 * same pass as its content.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ImageBindingsKt;
import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.style.ColorValue;
import app.style.TextValue;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultItemUiModel;

public final class SearchResultItemBindingImpl extends SearchResultItemBinding  {

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Pending change bits: 1 for a new item and 2 for a full invalidation, guarded by the object
     * lock.
     */
    public long dirtyFlags;

    public SearchResultItemBindingImpl(Object bindingComponent, View root, TextView titleText, Flow flow, TextView subtitleText, View divider, ShapeableImageView thumbnailImage, TextView distanceText, TextView addressText, TextView priceText) {
        super(bindingComponent, root, titleText, flow, subtitleText, divider, thumbnailImage, distanceText, addressText, priceText);
    }

    static {
        viewIdMap.put(2131296677, 8);
    }

    @Override
    public final void setItem(@Nullable PoiSearchResultItemUiModel item) {
        this.item = item;
        synchronized (this) {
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
        PoiSearchResultItemUiModel localItem = this.item;

        TextValue TextValueDistance = null;
        TextValue.RawText TextValueRating = null;
        ColorValue.ResourceColor ResourceColorBadge = null;
        String stringAddress = null;
        boolean booleanHasAnyExtra = false;
        boolean booleanHasOpeningStatus = false;
        boolean booleanHasMainImage = false;
        boolean booleanHasDistance = false;
        TextValue.ResourceText TextValueOpeningStatus = null;
        String stringName = null;
        String stringMainImagePath = null;
        // With a null item every value stays null or false, so each setGoneUnless call receives
        // false and each text binding receives null.
        if ((dirtyFlags & 3L) != 0L) {
            if (localItem != null) {
                booleanHasAnyExtra = localItem.getHasAnyExtra();
                TextValueDistance = localItem.getDistance();
                TextValueRating = localItem.getRating();
                ResourceColorBadge = localItem.getBadge();
                booleanHasOpeningStatus = localItem.getHasOpeningStatus();
                TextValueOpeningStatus = localItem.getOpeningStatus();
                stringAddress = localItem.getAddress();
                booleanHasMainImage = localItem.getHasMainImage();
                booleanHasDistance = localItem.getHasDistance();
                stringName = localItem.getName();
                stringMainImagePath = localItem.getMainImagePath();
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            // The views receive values that differ from their names: titleText gets the rating,
            // subtitleText the distance, distanceText the name, addressText the opening status in
            // the badge color, and priceText the address.
            TextBindingsKt.bindText(this.titleText, TextValueRating);
            ViewBindingsKt.setGoneUnless(this.flow, booleanHasAnyExtra);
            ViewBindingsKt.setGoneUnless(this.subtitleText, booleanHasDistance);
            TextBindingsKt.bindText(this.subtitleText, TextValueDistance);
            ViewBindingsKt.setGoneUnless(this.thumbnailImage, booleanHasMainImage);
            // The thumbnail's visibility is set before its image path is bound, and both come from
            // the same model read.
            ImageBindingsKt.bindImage(this.thumbnailImage, stringMainImagePath, null, null, false, false);
            TextViewBindingAdapter.setText(this.distanceText, stringName);
            ViewBindingsKt.setGoneUnless(this.addressText, booleanHasOpeningStatus);
            TextBindingsKt.bindText(this.addressText, TextValueOpeningStatus);
            TextBindingsKt.bindTextColor(this.addressText, ResourceColorBadge);
            TextViewBindingAdapter.setText(this.priceText, stringAddress);
        }

        // Only a full invalidation sets bit 2. For example, flags 1 from setItem skip this block,
        // while the pass after invalidateAll (flags 2) applies the size.
        if ((dirtyFlags & 2L) != 0L) {
            TextBindingsKt.bindDrawableSize(this.subtitleText, 16);
            TextBindingsKt.bindDrawableSize(this.addressText, 16);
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
            // Assigning 2 replaces a pending item bit, but 2 still matches mask 3, so the item
            // values are rebound as well.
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
            setItem((PoiSearchResultItemUiModel) value);
            
            return true;
        } else {
            return false;
        }
    }
    
}

/*
 * Binds a detail header model to its views. setItem stores the model, sets dirty bit 1 and
 * requests a rebind, and invalidateAll sets bit 2. executeBindings copies and clears the bits
 * under the lock and, when mask 3 matches, reads every display value from the model. It picks the
 * end margin dimension for the name text from whether the model has an image, then updates
 * visibility, text, colors, drawables and button states in the same pass. Bit 2 alone also sets a
 * drawable size of 16 on the status and info text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.ButtonBindingsKt;
import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.poi.detail.PoiResultItemDetailHeaderUiModel;
import app.style.ColorValue;
import app.style.TextValue;
import app.ui.image.DrawableValue;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class TabPagerBindingImpl extends TabPagerBinding  {

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Pending change bits: 1 for a new item and 2 for a full invalidation, guarded by the object
     * lock.
     */
    public long dirtyFlags;

    public TabPagerBindingImpl(Object bindingComponent, View root, TextView statusText, FrameLayout frameLayout, ViewPager2 viewPager, TabLayout tabLayout, MaterialButton firstButton, TextView infoText, MaterialButton secondButton, TextView detailText, TextView priceText, MaterialButton thirdButton) {
        super(bindingComponent, root, statusText, frameLayout, viewPager, tabLayout, firstButton, infoText, secondButton, detailText, priceText, thirdButton);
    }

    static {
        viewIdMap.put(2131296581, 9);
        viewIdMap.put(2131297127, 10);
        viewIdMap.put(2131296590, 11);
        viewIdMap.put(2131296589, 12);
    }

    @Override
    public final void setItem(@Nullable PoiResultItemDetailHeaderUiModel item) {
        this.item = item;
        synchronized (this) {
            // ORing keeps a pending invalidation bit, so both the item values and the drawable
            // sizes run on the next pass.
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
        PoiResultItemDetailHeaderUiModel localItem = this.item;

        TextValue TextValueDistanceText = null;
        DrawableValue DrawableValueMyPoiDrawableValue = null;
        TextValue TextValueOpeningStatusText = null;
        String stringName = null;
        TextValue TextValueDisplayCategory = null;
        DrawableValue DrawableValuePhoneDrawableValue = null;
        ColorValue ColorValueMyPoiTextColorValue = null;
        ColorValue ColorValueOpeningStatusColor = null;
        boolean booleanHasPhone = false;
        boolean booleanHasImage = false;
        boolean booleanShouldShowOpeningStatusText = false;
        boolean booleanIsFixedPoi = false;
        boolean booleanHasDetailImages = false;
        boolean booleanHasDistanceText = false;
        boolean booleanHasMultipleDetailImages = false;
        boolean booleanShouldShowDisplayCategory = false;
        float DimensionPriceText = 0.0f;
        // With a null item every flag stays false and every value null, and the margin still
        // resolves, taking the no-image dimension because the image flag is false.
        if ((dirtyFlags & 3L) != 0L) {
            if (localItem != null) {
                booleanHasPhone = localItem.getHasPhone();
                booleanHasImage = localItem.getHasImage();
                booleanShouldShowOpeningStatusText = localItem.getShouldShowOpeningStatusText();
                booleanIsFixedPoi = localItem.isFixedPoi();
                booleanHasDetailImages = localItem.getHasDetailImages();
                booleanHasDistanceText = localItem.getHasDistanceText();
                booleanHasMultipleDetailImages = localItem.getHasMultipleDetailImages();
                booleanShouldShowDisplayCategory = localItem.getShouldShowDisplayCategory();
                DrawableValuePhoneDrawableValue = localItem.getPhoneDrawableValue();
                ColorValueMyPoiTextColorValue = localItem.getMyPoiTextColorValue();
                ColorValueOpeningStatusColor = localItem.getOpeningStatusColor();
                TextValueOpeningStatusText = localItem.getOpeningStatusText();
                DrawableValueMyPoiDrawableValue = localItem.getMyPoiDrawableValue();
                stringName = localItem.getName();
                TextValueDistanceText = localItem.getDistanceText();
                TextValueDisplayCategory = localItem.getDisplayCategory();
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (booleanHasImage) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            // End margin of the name text depends on whether an image is shown
            DimensionPriceText = this.priceText.getResources().getDimension(booleanHasImage ? 2131166140 : 2131166141);
        }

        // Drawable sizes are set only after invalidateAll; for example, flags 1 from setItem skip
        // this block.
        if ((dirtyFlags & 2L) != 0L) {
            TextBindingsKt.bindDrawableSize(this.statusText, 16);
            TextBindingsKt.bindDrawableSize(this.infoText, 16);
        }

        if ((dirtyFlags & 3L) != 0L) {
            // statusText carries the distance text and infoText the opening status in its own
            // color, and each is shown according to its matching has-flag.
            ViewBindingsKt.setGoneUnless(this.statusText, booleanHasDistanceText);
            TextBindingsKt.bindText(this.statusText, TextValueDistanceText);
            ViewBindingsKt.setGoneUnless(this.frameLayout, booleanHasDetailImages);
            ViewBindingsKt.setGoneUnless(this.tabLayout, booleanHasMultipleDetailImages);
            // The first button is enabled only when isFixedPoi is true, and it takes its text
            // color and drawable from the MyPoi values of the model.
            this.firstButton.setEnabled(booleanIsFixedPoi);
            TextBindingsKt.bindTextColor(this.firstButton, ColorValueMyPoiTextColorValue);
            ButtonBindingsKt.bindDrawableValue(this.firstButton, DrawableValueMyPoiDrawableValue);
            ViewBindingsKt.setGoneUnless(this.infoText, booleanShouldShowOpeningStatusText);
            TextBindingsKt.bindText(this.infoText, TextValueOpeningStatusText);
            TextBindingsKt.bindTextColor(this.infoText, ColorValueOpeningStatusColor);
            // The second button is clickable and focusable only when the model has a phone, and
            // its drawable comes from the phone drawable value in either case.
            this.secondButton.setClickable(booleanHasPhone);
            this.secondButton.setFocusable(booleanHasPhone);
            ButtonBindingsKt.bindDrawableValue(this.secondButton, DrawableValuePhoneDrawableValue);
            ViewBindingsKt.setGoneUnless(this.detailText, booleanShouldShowDisplayCategory);
            TextBindingsKt.bindText(this.detailText, TextValueDisplayCategory);
            // priceText receives the name, and its end margin is set from the dimension picked
            // earlier, just before the text.
            ViewBindingsKt.bindLayoutMarginEnd(this.priceText, DimensionPriceText);
            TextViewBindingAdapter.setText(this.priceText, stringName);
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
            // Assigning 2 drops a pending item bit, but 2 still matches mask 3, so the item values
            // are rebound too.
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
            setItem((PoiResultItemDetailHeaderUiModel) value);
            
            return true;
        } else {
            return false;
        }
    }
    
}

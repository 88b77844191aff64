/*
 * Copies a FareListUiModel onto a fare list row: the distance, fare, icon resource and section
 * name. setDetailData stores the model in the inherited detailData field, sets bit 0x1 and
 * requests a rebind, while invalidateAll sets 0x2. executeBindings snapshots and clears the flags;
 * on either bit it reads five model values and writes them to four views.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ImageBindingsKt;
import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.style.TextValue;
import fare.FareListUiModel;

public final class ItemInfoBinding extends IconTextDetailBinding  {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131297223, 5);
    }

    /**
     * Guarded by this object's lock; setDetailData and invalidateAll set it, and executeBindings
     * reads and clears it.
     */
    public long mDirtyFlags;

    @Override
    public void setDetailData(@Nullable FareListUiModel detailData) {
        this.detailData = detailData;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Announces id 24 to observers; setVariable maps the same id back to setDetailData.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // detailData
        FareListUiModel detailData = this.detailData;

        // detailData.showDistance
        boolean detailDataShowDistance = false;
        // detailData.valueText
        TextValue detailDataValueText = null;

        // detailData.iconRes
        int detailDataIconRes = 0;
        // detailData.section
        String detailDataSection = null;
        // detailData.distance
        String detailDataDistance = null;

        // With a null model the icon resource stays 0, the texts stay null and the distance flag
        // stays false, so bindSrc receives 0 and setGoneUnless gets false for the title.
        if ((dirtyFlags & 0x3L) != 0) {

            if (detailData != null) {
                // read detailData.showDistance
                detailDataShowDistance = detailData.getHasDistance();
                // read detailData.valueText
                detailDataValueText = detailData.getDisplayFare();
                // read detailData.iconRes
                detailDataIconRes = detailData.getIcon();
                // read detailData.section
                detailDataSection = detailData.getSection();
                // read detailData.distance
                detailDataDistance = detailData.getDistance();
            }

        }
        if ((dirtyFlags & 0x3L) != 0) {

            // titleText takes the distance and is passed to setGoneUnless with getHasDistance;
            // valueText takes the display fare as a TextValue, while the section goes to
            // subtitleText as a plain String.
            TextViewBindingAdapter.setText(this.titleText, detailDataDistance);
            ViewBindingsKt.setGoneUnless(this.titleText, detailDataShowDistance);
            TextBindingsKt.bindText(this.valueText, detailDataValueText);
            ImageBindingsKt.bindSrc(this.iconView, detailDataIconRes);
            TextViewBindingAdapter.setText(this.subtitleText, detailDataSection);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; executeBindings treats 0x2 the same as 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 24 reaches setDetailData; any other id returns false and leaves the model
        // unchanged.
        if (24 == variableId) {
            setDetailData((FareListUiModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The text views are passed on in a different order from this constructor's parameters
     * (subtitleText, titleText, valueText), so callers must follow this signature and not the
     * superclass's.
     */
    public ItemInfoBinding(View root, ImageView iconView, TextView titleText, TextView valueText, TextView subtitleText, Object binding) {
        super(root, iconView, subtitleText, titleText, valueText, binding);

    }

}

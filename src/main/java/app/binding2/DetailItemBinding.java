/*
 * Copies a RouteMapGuideItemUiModel, held in the inherited mIconData field, onto a guide row: the
 * distance text, guide image and guide text. setIconData sets dirty bit 0x1 and invalidateAll sets
 * 0x2, and executeBindings rebinds all views whenever either bit is present. The distance title's
 * visibility depends on whether the item is the destination.
 */
package app.binding2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ViewBindingsKt;
import app.routeguide.mapitem.RouteMapGuideItemUiModel;

public final class DetailItemBinding extends IconTextBinding2  {

    /**
     * Guarded by this object's lock; setIconData and invalidateAll set it, and executeBindings
     * reads and clears it.
     */
    public long mDirtyFlags;

    @Override
    public void setIconData(@Nullable RouteMapGuideItemUiModel iconData) {
        this.mIconData = iconData;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Observers of id 24 hear of the change; setVariable routes that same id back to
        // setIconData.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Taking and zeroing the flags together under the lock keeps a concurrent setIconData for
        // the next pass rather than losing it.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // iconData
        RouteMapGuideItemUiModel iconData = this.mIconData;
        // iconData.guideImage
        Drawable iconDataGuideImage = null;
        // iconData.guideText
        String iconDataGuideText = null;
        // iconData.distanceToNext
        String iconDataDistanceToNext = null;
        // iconData.isDestination
        boolean iconDataIsDestination = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves the image and both strings null, so all three views receive
                // null.
                if (iconData != null) {
                    // read iconData.guideImage
                    iconDataGuideImage = iconData.getGuideImage();
                    // read iconData.isDestination
                    iconDataIsDestination = iconData.isDestination();
                    // read iconData.distanceToNext
                    iconDataDistanceToNext = iconData.getDistanceToNext();
                    // read iconData.guideText
                    iconDataGuideText = iconData.getGuideText();
                }
                // read !iconData.isDestination; without a model the title stays visible
                iconDataIsDestination = !iconDataIsDestination;

        }
        if ((dirtyFlags & 0x3L) != 0) {

            // For a destination item, isDestination true is flipped to false, so setGoneUnless
            // gets false for the title while its text is still updated with the distance.
            TextViewBindingAdapter.setText(this.titleText, iconDataDistanceToNext);
            ViewBindingsKt.setGoneUnless(this.titleText, iconDataIsDestination);
            ImageViewBindingAdapter.setImageDrawable(this.iconView, iconDataGuideImage);
            TextViewBindingAdapter.setText(this.subtitleText, iconDataGuideText);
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
            // Replaces all flags with 0x2; executeBindings treats it the same as 0x1.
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
        // Any id other than 24 returns false without touching the model.
        if (24 == variableId) {
            setIconData((RouteMapGuideItemUiModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public DetailItemBinding(View root, ImageView imageView, TextView titleText, TextView subtitleText, Object binding) {
        super(root, imageView, titleText, subtitleText, binding);

    }

}

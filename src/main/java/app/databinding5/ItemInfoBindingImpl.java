/*
 * Fills a diagram list item row from a DiagramListItemUiModel. setItem stores the model, sets
 * dirty bit 0x1 and schedules a rebind. executeBindings then copies ten fields from the model into
 * locals and writes them out: the congestion icon, the destination, platform, time and type texts,
 * the visibility of three text views, the status text colour and the root background colour. Bit
 * 0x2 marks a full invalidation and leads to the same writes. The divider, the only view found by
 * id, is held but not bound.
 */
package app.databinding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ImageBindingsKt;
import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.style.ColorValue;
import app.ui.callbacks.DiagramListItemUiModel;

public final class ItemInfoBindingImpl extends ItemInfoBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the divider is located by its view id. It lands in slot 7, after the root in slot 0
        // and the tagged views in slots 1 to 6.
        sViewsWithIds.put(2131296653, 7);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public ItemInfoBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // There are eight slots: 0 is the root, 1 to 6 are views with binding tags, and 7 is the
        // divider found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ItemInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in constructor order, not index order. For example, slot 4 becomes
        // titleText and slot 1 becomes distanceText.
        super(bindingComponent, root
            , (View) bindings[7]
            , (ImageView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the binding tags on the six bound views. The divider is left as it is.
        this.iconView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        this.distanceText.setTag(null);
        this.statusText.setTag(null);
        // The root is kept in its own field because its background colour is bound in
        // executeBindings.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Resets the flags to the full-invalidation bit only. The 0x3 mask in
                // executeBindings treats it like an item change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 24 is accepted. The value must be a DiagramListItemUiModel or null, or
        // the cast throws ClassCastException.
        if (24 == variableId) {
            setItem((DiagramListItemUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable DiagramListItemUiModel item) {
        this.mItem = item;
        synchronized(this) {
            // ORs in 0x1, so a pending invalidate-all bit survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The row observes no local fields, so a field change never marks it dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and resets them under the lock. Bits set by a later setItem go to the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemDestination = null;
        boolean itemHasDestination = false;
        ColorValue itemTypeColor = null;
        boolean itemShowFirstNode = false;
        String itemPlatform = null;
        String itemTime = null;
        String itemType = null;
        Integer itemCongestionIcon = null;
        ColorValue itemBackgroundColor = null;
        boolean itemHasPlatform = false;
        DiagramListItemUiModel item = mItem;

        // Example: the first pass sees all bits set, a pass after setItem sees 0x1, and a pass
        // after invalidateAll sees 0x2. Each gives a nonzero result with 0x3, so any of them
        // rewrites every view below.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item every local keeps its default: null strings, colours and icon,
                // and false for the three visibility calls.
                if (item != null) {
                    // read item.destination
                    itemDestination = item.destination;
                    // read item.hasDestination
                    itemHasDestination = item.hasDestination;
                    // read item.typeColor
                    itemTypeColor = item.typeColor;
                    // read item.showFirstNode
                    itemShowFirstNode = item.showFirstNode;
                    // read item.platform
                    itemPlatform = item.platform;
                    // read item.time
                    itemTime = item.time;
                    // read item.type
                    itemType = item.type;
                    // read item.congestionIcon
                    itemCongestionIcon = item.congestionIcon;
                    // read item.backgroundColor
                    itemBackgroundColor = item.backgroundColor;
                    // read item.hasPlatform
                    itemHasPlatform = item.hasPlatform;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The congestion icon is a nullable Integer and is passed to bindSrc as it is.
            ImageBindingsKt.bindSrc(this.iconView, itemCongestionIcon);
            // titleText shows the destination, and its visibility follows hasDestination.
            // subtitleText gets no text here; only its visibility changes, following
            // showFirstNode.
            TextViewBindingAdapter.setText(this.titleText, itemDestination);
            ViewBindingsKt.setGoneUnless(this.titleText, itemHasDestination);
            ViewBindingsKt.setGoneUnless(this.subtitleText, itemShowFirstNode);
            // timeText shows the platform, and its visibility follows hasPlatform. distanceText
            // shows the item's time.
            TextViewBindingAdapter.setText(this.timeText, itemPlatform);
            ViewBindingsKt.setGoneUnless(this.timeText, itemHasPlatform);
            TextViewBindingAdapter.setText(this.distanceText, itemTime);
            // statusText gets both the type string and the type colour.
            TextViewBindingAdapter.setText(this.statusText, itemType);
            TextBindingsKt.bindTextColor(this.statusText, itemTypeColor);
            // The root's background comes from the item's backgroundColor.
            ViewBindingsKt.bindBackgroundColor(this.mboundView0, itemBackgroundColor);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}

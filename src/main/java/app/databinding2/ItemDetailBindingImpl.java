/*
 * Renders an AutoCompleteItemUiModel into a detail row of three texts and an icon. setItem or
 * setVariable stores the model and ORs in the item bit, requestRebind schedules a pass, and
 * executeBindings takes and clears the flags under the lock before writing the views. Either bit
 * triggers the same refresh: the address, category and name texts, the icon, and the visibility of
 * the address and category views from their has-flags. The public two-argument constructor finds
 * the views through mapBindings and starts the first pass through invalidateAll.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ImageBindingsKt;
import app.adapters.ViewBindingsKt;
import app.commonlist.AutoCompleteItemUiModel;
import app.ui.image.DrawableValue;

public final class ItemDetailBindingImpl extends ItemDetailBinding  {

    // 0x1: item changed, 0x2: rebind everything
    public long dirtyFlags;

    public ItemDetailBindingImpl(View root, ImageView iconView,
            TextView titleView,
            TextView subtitleView,
            TextView valueView,
            Object bindingComponent) {
        super(root, iconView, titleView, subtitleView, valueView, bindingComponent);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full rebind overwrites pending bits with 0x2; the 0x3 masks in executeBindings
                // treat it like an item change.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 24 is the binding id of the item variable
        if (24 == variableId) {
            setItem((AutoCompleteItemUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable AutoCompleteItemUiModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR-ing leaves a waiting full-rebind bit in place.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setItem during the view writes sets
        // a new bit for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AutoCompleteItemUiModel item = mItem;
        boolean itemHasCategory = false;
        String itemName = null;
        String itemCategoryName = null;
        String itemAddressName = null;
        DrawableValue itemIcon = null;
        boolean itemHasAddress = false;

        // For example, flags 0x1 after setItem give 0x1 & 0x3 = 1, so every view below is
        // rewritten, not only the changed ones.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null item keeps null texts and a null icon, and false has-flags, so
                // setGoneUnless receives false for both the title and the subtitle.
                if (item != null) {
                    itemHasCategory = item.getHasCategory();
                    itemName = item.getName();
                    itemCategoryName = item.getCategoryName();
                    itemAddressName = item.getAddressName();
                    itemIcon = item.getIcon();
                    itemHasAddress = item.getHasAddress();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemAddressName);
            ViewBindingsKt.setGoneUnless(this.titleView, itemHasAddress);
            TextViewBindingAdapter.setText(this.subtitleView, itemCategoryName);
            ViewBindingsKt.setGoneUnless(this.subtitleView, itemHasCategory);
            ImageBindingsKt.bindDrawableValue(this.iconView, itemIcon);
            // valueView receives the name with no visibility toggle of its own.
            TextViewBindingAdapter.setText(this.valueView, itemName);
        }
    }

    public ItemDetailBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent component, @androidx.annotation.NonNull View view) {
        // Five slots: the root at 0, the icon at 1, then the three text views. Slot 4 becomes
        // titleView and slot 2 becomes valueView.
        this(component, view, mapBindings(component, view, 5, null, null));
    }

    private ItemDetailBindingImpl(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        this(view, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2], component);
        // Every dirty bit is set, so the first rebind writes all bound values. The tags that
        // mapBindings read are cleared before the binding is attached to the root view.
        this.dirtyFlags = -1L;
        ((View) bindings[1]).setTag(null);
        ((View) bindings[4]).setTag(null);
        ((View) bindings[3]).setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[0]).setTag(null);
        // The root tag is set after all child tags are cleared; then invalidateAll schedules the
        // first pass.
        setRootTag(view);
        invalidateAll();
    }
}

/*
 * Renders a CommonTextSelectableListUiModel into the icon and label views through the usual
 * data-binding cycle. setItem or setVariable stores the model and sets a dirty bit, and
 * requestRebind schedules work. executeBindings later takes and clears the bits under the lock and
 * copies the model's values into the views. Both dirty bits lead to the same refresh of all four
 * view properties, so nothing is tracked per property. The public two-argument constructor is the
 * entry point: it finds the views with mapBindings.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.adapters.ImageBindingsKt;
import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.commonlist.CommonTextSelectableListUiModel;
import app.ui.image.DrawableValue;
import app.style.TextValue;

/**
 * Binds a CommonTextSelectableListUiModel to the icon and the label.
 */
public final class IconLabelBindingImpl extends IconLabelBinding  {

    // 0x1: item changed, 0x2: rebind everything
    public long dirtyFlags;

    /**
     * Called by the private constructor once mapBindings has found the views; it only forwards
     * them to the base class.
     */
    public IconLabelBindingImpl(View root, ImageView iconView,
            TextView labelView, Object bindingComponent) {
        super(root, iconView, labelView, bindingComponent);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full rebind replaces any pending item bit instead of OR-ing into it. 0x2 alone
                // is enough because executeBindings tests both bits with the same mask.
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
            setItem((CommonTextSelectableListUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable CommonTextSelectableListUiModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR-ing keeps a full-rebind bit that is already waiting.
            dirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about the item change before the rebind is queued.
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
        // Flags are read and reset together under the lock. A setItem that arrives while the views
        // are being written sets a fresh bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CommonTextSelectableListUiModel item = mItem;
        TextValue itemMainText = null;
        boolean itemHasIcon = false;
        int itemMainTextMaxLines = 0;
        DrawableValue itemIcon = null;

        // Mask 0x3 matches either an item change or a full rebind. For example, after setItem the
        // flags are 0x1, and 0x1 & 0x3 = 1, so the views refresh.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item the defaults stay in place: null icon and text, hasIcon false
                // and zero max lines.
                if (item != null) {
                    itemMainText = item.getMainText();
                    itemHasIcon = item.getHasIcon();
                    itemMainTextMaxLines = item.getMainTextMaxLines();
                    itemIcon = item.getIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingsKt.bindDrawableValue(this.iconView, itemIcon);
            // Visibility follows hasIcon separately from the drawable, so an icon value can be
            // bound while the view is gone.
            ViewBindingsKt.setGoneUnless(this.iconView, itemHasIcon);
            this.labelView.setMaxLines(itemMainTextMaxLines);
            TextBindingsKt.bindText(this.labelView, itemMainText);
        }
    }

    public IconLabelBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent component, @androidx.annotation.NonNull View view) {
        // Three slots: index 0 the root, 1 the icon, 2 the label. There are no includes and no id
        // map, so each view is found by its binding tag.
        this(component, view, mapBindings(component, view, 3, null, null));
    }

    private IconLabelBindingImpl(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        this(view, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], component);
        // Every dirty bit is set, so the first rebind writes all bound values. The tags that
        // mapBindings read are cleared before the binding is attached to the root view.
        this.dirtyFlags = -1L;
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[0]).setTag(null);
        // The root is linked back to this binding only after the child tags are cleared; then
        // invalidateAll schedules the first pass.
        setRootTag(view);
        invalidateAll();
    }
}

/*
 * Binds one TransportDirectionHeaderUiModel to the icon view and title view that TitleCardBinding
 * holds. setItem and invalidateAll each set a dirty bit and request a rebind. executeBindings
 * later takes and clears the bits under the instance lock, reads the item's title and icon, and
 * passes them to the bindText and bindTransportIcon adapters. No LiveData is observed, so only
 * setItem or invalidateAll change what is shown.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.adapters.ImageBindingsKt;
import app.adapters.TextBindingsKt;
import app.style.TextValue;
import app.ui.routemodel.TransportDirectionHeaderUiModel;
import app.ui.routemodel.TransportIconUiModel;

public final class DetailItemBinding extends TitleCardBinding {

    /**
     * Bit 0x1 marks a new item and bit 0x2 a full invalidation. executeBindings acts when either
     * is set (mask 0x3). All reads and writes go through synchronized(this).
     */
    public long mDirtyFlags;

    @Override
    public final void setItem(@Nullable TransportDirectionHeaderUiModel item) {
        // The item is stored before its bit is set, so a pass that sees the bit also sees the new
        // item.
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    /**
     * A binding built through this constructor sets no tags and keeps its flags at 0 until setItem
     * or invalidateAll is called.
     */
    public DetailItemBinding(View view, ImageView iconView, TextView titleView, Object bindingComponent) {
        super(view, iconView, titleView, bindingComponent);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 24 is the only one accepted. Any other id returns false, so the caller knows
        // the variable is not bound here.
        if (24 == variableId) {
            setItem((TransportDirectionHeaderUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every local field id returns false, because this binding registers no observables.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        TextValue itemTitle = null;
        TransportIconUiModel itemIcon = null;

        synchronized(this) {
            // The flags are copied and cleared together under the lock. A setItem that lands after
            // this point sets its bit again and schedules another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TransportDirectionHeaderUiModel item = this.mItem;

        if (((dirtyFlags & 0x3L) != 0)) {
                // A null item leaves title and icon null. Those nulls are still passed to the
                // adapters below.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.icon
                    itemIcon = item.getIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingsKt.bindTransportIcon(this.iconView, itemIcon);
            TextBindingsKt.bindText(this.titleView, itemTitle);
        }
    }

    public DetailItemBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent component, @androidx.annotation.NonNull View view) {
        // mapBindings fills three slots: 0 the root, 1 the icon ImageView and 2 the title
        // TextView.
        this(component, view, mapBindings(component, view, 3, null, null));
    }

    private DetailItemBinding(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        this(view, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], component);
        // Every dirty bit is set, so the first rebind writes all bound values. The tags that
        // mapBindings read are cleared before the binding is attached to the root view.
        this.mDirtyFlags = -1L;
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}

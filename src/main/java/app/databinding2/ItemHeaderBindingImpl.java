/*
 * Renders a DiagramHistoryItemUiModel into a header row: a transport icon, the node name and a
 * line-direction text. setItem stores the model and sets bit 0x1, and requestRebind schedules a
 * pass. executeBindings swaps the flags out under the lock. If either the item bit or the
 * full-rebind bit 0x2 is set, it rewrites all three views. There are no visibility toggles, so a
 * null item passes null to all three view writers instead of hiding anything.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ImageBindingsKt;
import app.adapters.TextBindingsKt;
import app.ui.routemodel.DiagramHistoryItemUiModel;
import app.ui.routemodel.TransportIconUiModel;
import app.style.TextValue;

public final class ItemHeaderBindingImpl extends ItemHeaderBinding  {

    // 0x1: item changed, 0x2: rebind everything
    public long dirtyFlags;

    public ItemHeaderBindingImpl(View root, ImageView iconView,
            TextView titleView,
            TextView subtitleView,
            Object bindingComponent) {
        super(root, iconView, titleView, subtitleView, bindingComponent);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces any pending bits; executeBindings treats it the same as an item
                // change.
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
            setItem((DiagramHistoryItemUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable DiagramHistoryItemUiModel Item) {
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
        // Reading and clearing under the lock lets a concurrent setItem set a fresh bit for a
        // later pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DiagramHistoryItemUiModel item = mItem;
        String itemNodeName = null;
        TransportIconUiModel itemIcon = null;
        TextValue itemLineDirectionName = null;

        // For example, after invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so the item's
        // values are read.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    itemNodeName = item.getNodeName();
                    itemIcon = item.getIcon();
                    itemLineDirectionName = item.getLineDirectionName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The icon goes through bindTransportIcon, which takes a TransportIconUiModel, not a
            // drawable value.
            ImageBindingsKt.bindTransportIcon(this.iconView, itemIcon);
            TextViewBindingAdapter.setText(this.titleView, itemNodeName);
            // The subtitle is a TextValue, so it uses bindText rather than the String setter used
            // for the title.
            TextBindingsKt.bindText(this.subtitleView, itemLineDirectionName);
        }
    }

    public ItemHeaderBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent component, @androidx.annotation.NonNull View view) {
        // Four slots in view order: root 0, icon 1, title 2, subtitle 3; there is no id map.
        this(component, view, mapBindings(component, view, 4, null, null));
    }

    private ItemHeaderBindingImpl(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        this(view, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], component);
        // Every dirty bit is set, so the first rebind writes all bound values. The tags that
        // mapBindings read are cleared before the binding is attached to the root view.
        this.dirtyFlags = -1L;
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[3]).setTag(null);
        ((View) bindings[0]).setTag(null);
        // The root is linked to this binding only after every child tag is cleared; then the first
        // pass is queued.
        setRootTag(view);
        invalidateAll();
    }
}

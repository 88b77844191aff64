/*
 * Binds a header row to a CommonListHeaderUiModel: the divider's visibility, an optional icon, and
 * a title text with a line limit. setItem marks bit 1 and invalidateAll marks bit 2, and
 * executeBindings writes all these values when either bit is set; there is no click handling. The
 * (component, view) constructor maps the four views, clears their tags and schedules the first
 * pass, while the five-argument constructor only hands the views to the base.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.adapters.ImageBindingsKt;
import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.commonlist.CommonListHeaderUiModel;
import app.style.TextValue;
import app.ui.image.DrawableValue;

public final class ViewTextBinding extends ViewTextBindingBase {
    /**
     * Dirty bits: 1 means the item was replaced, 2 means a full rebind; read and cleared together
     * under the lock.
     */
    public long dirtyFlags;

    public ViewTextBinding(Object bindingComponent, View root, View divider, ImageView icon, TextView text) {
        super(bindingComponent, root, divider, icon, text);
    }

    @Override
    public final void setItem(@Nullable CommonListHeaderUiModel commonListHeaderUiModel) {
        this.mItem = commonListHeaderUiModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // 24 is the data binding id of the bound variable
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        TextValue title;
        boolean showDivider;
        DrawableValue drawable;
        boolean hasIcon;
        int maxLines;
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CommonListHeaderUiModel commonListHeaderUiModel = this.mItem;
        // Without an item the line limit is 0, both flags are false and the title and drawable are
        // null, and all of these are still written.
        if ((flags & 3) != 0 && commonListHeaderUiModel != null) {
            hasIcon = commonListHeaderUiModel.getHasIcon();
            title = commonListHeaderUiModel.getTitle();
            showDivider = commonListHeaderUiModel.getShowDivider();
            drawable = commonListHeaderUiModel.getIcon();
            maxLines = commonListHeaderUiModel.getMaxLines();
        } else {
            title = null;
            hasIcon = false;
            showDivider = false;
            maxLines = 0;
            drawable = null;
        }
        if ((flags & 3) != 0) {
            // The divider is shown only while the model's showDivider flag is true.
            ViewBindingsKt.setGoneUnless(this.divider, showDivider);
            ImageBindingsKt.bindDrawableValue(this.icon, drawable);
            ViewBindingsKt.setGoneUnless(this.icon, hasIcon);
            // With no item the text's maximum line count becomes 0.
            this.text.setMaxLines(maxLines);
            TextBindingsKt.bindText(this.text, title);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone passes the single test in executeBindings.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so model changes reach the views only through setItem.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is refused with false.
        if (24 != variableId) {
            return false;
        }
        setItem((CommonListHeaderUiModel) variable);
        return true;
    }

    public ViewTextBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent component, @androidx.annotation.NonNull View view) {
        // Four slots, all found by binding tag since no id table is given: 0 is the root, 1 the
        // divider, 2 the icon, 3 the text.
        this(component, view, mapBindings(component, view, 4, null, null));
    }

    private ViewTextBinding(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        this(component, view, (View) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3]);
        // Every dirty bit is set, so the first rebind writes all bound values. The tags that
        // mapBindings read are cleared before the binding is attached to the root view.
        this.dirtyFlags = -1L;
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[3]).setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}

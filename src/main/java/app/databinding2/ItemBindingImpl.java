/*
 * Binds a CommonListButtonHeaderUiModel to a header row: setState stores the model, sets dirty bit
 * 0x1 and requests a rebind, and executeBindings reads the model's button title, title, icon, icon
 * flag and divider flag and writes all of them to the views in one pass. Bit 0x2 is the
 * full-refresh bit from invalidateAll, and because both bits lead to the same work there is no
 * per-property tracking inside the model.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.adapters.ImageBindingsKt;
import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.commonlist.CommonListButtonHeaderUiModel;
import app.style.TextValue;
import app.ui.image.DrawableValue;

public final class ItemBindingImpl extends ItemBinding {

    /**
     * Accessed inside synchronized(this) by the setter, invalidateAll, hasPendingBindings and
     * executeBindings.
     */
    public long mDirtyFlags;

    public ItemBindingImpl(
            @Nullable Object bindingComponent,
            View root,
            View divider,
            TextView title,
            ImageView icon,
            TextView subtitle
    ) {
        super(bindingComponent, root, divider, title, icon, subtitle);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full refresh; since 0x3 is the only mask executeBindings checks, it has
            // the same effect as setState's 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 24 is the only one accepted; any other id returns false.
        if (24 == variableId) {
            setState((CommonListButtonHeaderUiModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setState(@Nullable CommonListButtonHeaderUiModel state) {
        this.state = state;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommonListButtonHeaderUiModel state = this.state;
        // These defaults are what a null state binds: null title, subtitle and drawable, and false
        // for both visibility flags.
        DrawableValue stateIcon = null;
        TextValue stateButtonTitle = null;
        TextValue stateTitle = null;
        boolean stateHasIcon = false;
        boolean stateShowDivider = false;

        // When state is null the getters are skipped, so the defaults above are what reach the
        // views.
        if ((dirtyFlags & 0x3L) != 0) {
            if(state != null) {
                stateButtonTitle = state.getButtonTitle();
                stateHasIcon = state.getHasIcon();
                stateTitle = state.getTitle();
                stateIcon = state.getIcon();
                stateShowDivider = state.getShowDivider();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingsKt.setGoneUnless(this.divider, stateShowDivider);
            // The title view receives the model's button title, while the subtitle view below
            // receives the model's title.
            TextBindingsKt.bindText(this.title, stateButtonTitle);
            ImageBindingsKt.bindDrawableValue(this.icon, stateIcon);
            // The icon's drawable is bound before its visibility, and the visibility comes from
            // getHasIcon, not from whether getIcon returned null.
            ViewBindingsKt.setGoneUnless(this.icon, stateHasIcon);
            TextBindingsKt.bindText(this.subtitle, stateTitle);
        }
    }

    public ItemBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent component, @androidx.annotation.NonNull View view) {
        // mapBindings gathers five views; the private constructor reads index 1 as the divider, 4
        // as the title, 2 as the icon and 3 as the subtitle.
        this(component, view, mapBindings(component, view, 5, null, null));
    }

    private ItemBindingImpl(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        this(component, view, (View) bindings[1], (android.widget.TextView) bindings[4], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3]);
        // Every dirty bit is set, so the first rebind writes all bound values. The tags that
        // mapBindings read are cleared before the binding is attached to the root view.
        this.mDirtyFlags = -1L;
        ((View) bindings[1]).setTag(null);
        ((View) bindings[4]).setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[3]).setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}

/*
 * Loads an image into a single ImageView from a CommonListImageBannerUiModel. setItem stores the
 * model and marks bit 1, invalidateAll marks bit 2, and executeBindings passes the model's URL and
 * error drawable to bindImage. The (component, view) constructor maps the view, clears its tag and
 * schedules the first pass; the three-argument constructor only hands the view to the base.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.adapters.ImageBindingsKt;
import app.commonlist.CommonListImageBannerUiModel;
import app.ui.image.DrawableValue;

public final class ImageBinding extends ImageBindingBase {
    /**
     * Dirty bits: 1 means the item was replaced, 2 means a full rebind; they are read and cleared
     * in one locked step.
     */
    public long dirtyFlags;

    public ImageBinding(Object bindingComponent, View root, ImageView icon) {
        super(bindingComponent, root, icon);
    }

    @Override
    public final void setItem(@Nullable CommonListImageBannerUiModel commonListImageBannerUiModel) {
        this.mItem = commonListImageBannerUiModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // 24 is the data binding id of the bound variable
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        String url;
        DrawableValue errorDrawable;
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CommonListImageBannerUiModel commonListImageBannerUiModel = this.mItem;
        // Without an item the URL and error drawable are null, but bindImage is still called on
        // the pass, so what the view shows then rests on how bindImage treats nulls.
        if ((flags & 3) != 0 && commonListImageBannerUiModel != null) {
            url = commonListImageBannerUiModel.getUrl();
            errorDrawable = commonListImageBannerUiModel.getErrorDrawableValue();
        } else {
            url = null;
            errorDrawable = null;
        }
        if ((flags & 3) != 0) {
            // The other arguments are the same for every item; only the URL and error drawable
            // change.
            ImageBindingsKt.bindImage(this.icon, url, null, errorDrawable, false, false);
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
            // Bit 2 alone satisfies the single test in executeBindings.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so changes inside a model reach the view only through a new setItem
        // call.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is refused with false.
        if (24 != variableId) {
            return false;
        }
        setItem((CommonListImageBannerUiModel) variable);
        return true;
    }

    public ImageBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent component, @androidx.annotation.NonNull View view) {
        this(component, view, mapBindings(component, view, 1, null, null));
    }

    private ImageBinding(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        this(component, view, (android.widget.ImageView) bindings[0]);
        // Every dirty bit is set, so the first rebind writes all bound values. The tags that
        // mapBindings read are cleared before the binding is attached to the root view.
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}

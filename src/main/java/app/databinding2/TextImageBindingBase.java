/*
 * Base holding the icon and label views and the bindable CommonListExternalLinkUiModel; subclasses
 * implement setItem to store the model and request a rebind. It registers no observed fields, so
 * the views change only through setItem or invalidateAll.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.commonlist.CommonListExternalLinkUiModel;

public abstract class TextImageBindingBase extends ViewDataBinding {
    public static final int layoutId = 0;

    @NonNull
    public final ImageView icon;
    @Bindable
    public CommonListExternalLinkUiModel mItem;
    @NonNull
    public final TextView label;

    public abstract void setItem(@Nullable CommonListExternalLinkUiModel commonListExternalLinkUiModel);

    public TextImageBindingBase(View root, ImageView icon, TextView label, Object bindingComponent) {
        super(bindingComponent, root, 0);
        this.icon = icon;
        this.label = label;
    }
}

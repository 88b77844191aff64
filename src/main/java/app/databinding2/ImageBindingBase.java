/*
 * Base holding the ImageView and the bindable CommonListImageBannerUiModel; subclasses implement
 * setItem to store the model and request a rebind. It registers no observed fields, passing zero
 * to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.commonlist.CommonListImageBannerUiModel;

public abstract class ImageBindingBase extends ViewDataBinding {
    public static final int layoutId = 0;

    @NonNull
    public final ImageView icon;
    @Bindable
    public CommonListImageBannerUiModel mItem;

    public abstract void setItem(@Nullable CommonListImageBannerUiModel commonListImageBannerUiModel);

    public ImageBindingBase(Object bindingComponent, View root, ImageView icon) {
        super(bindingComponent, root, 0);
        this.icon = icon;
    }
}

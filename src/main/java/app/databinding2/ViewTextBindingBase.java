/*
 * Base holding a header row's divider, icon and text views and the bindable
 * CommonListHeaderUiModel; subclasses implement setItem to store the model and request a rebind.
 * No observed fields are registered, so the views change only through setItem or invalidateAll.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.commonlist.CommonListHeaderUiModel;

public abstract class ViewTextBindingBase extends ViewDataBinding {
    public static final int layoutId = 0;

    @NonNull
    public final View divider;
    @NonNull
    public final ImageView icon;
    @Bindable
    public CommonListHeaderUiModel mItem;
    @NonNull
    public final TextView text;

    public abstract void setItem(@Nullable CommonListHeaderUiModel commonListHeaderUiModel);

    public ViewTextBindingBase(Object bindingComponent, View root, View divider, ImageView icon, TextView text) {
        super(bindingComponent, root, 0);
        this.divider = divider;
        this.icon = icon;
        this.text = text;
    }
}

/*
 * Base holding a row's badge, icon, subtitle and title views and the bindable
 * CommonListEndIconUiModel; subclasses implement setItem to store the model and request a rebind.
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

import app.commonlist.CommonListEndIconUiModel;

public abstract class ItemBindingBase extends ViewDataBinding {
    public static final int layoutId = 0;

    @Bindable
    public CommonListEndIconUiModel mItem;

    @NonNull
    public final TextView badge;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    public abstract void setItem(@Nullable CommonListEndIconUiModel commonListEndIconUiModel);

    /**
     * The views are taken in the order icon, title, subtitle, badge; the component comes last,
     * unlike the ViewDataBinding constructor it is passed to.
     */
    public ItemBindingBase(View root, ImageView icon, TextView title, TextView subtitle, TextView badge, Object bindingComponent) {
        super(bindingComponent, root, 0);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.badge = badge;
    }
}

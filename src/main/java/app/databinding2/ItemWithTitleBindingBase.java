/*
 * Base holding a row's badge, icon, subtitle and title views and the bindable CommonListUiModel;
 * subclasses implement setItem to store the model and request a rebind. No observed fields are
 * registered, so the views change only through setItem or invalidateAll.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.commonlist.CommonListUiModel;

public abstract class ItemWithTitleBindingBase extends ViewDataBinding {
    public static final int layoutId = 0;

    @Bindable
    public CommonListUiModel mItem;

    @NonNull
    public final TextView badge;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    public abstract void setItem(@Nullable CommonListUiModel commonListUiModel);

    /**
     * The views are taken as icon, title, subtitle, badge, with the component last; it is then
     * passed first to ViewDataBinding with zero observed fields.
     */
    public ItemWithTitleBindingBase(View root, ImageView icon, TextView title, TextView subtitle, TextView badge, Object bindingComponent) {
        super(bindingComponent, root, 0);
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
        this.badge = badge;
    }
}

/*
 * Abstract binding for a station list row with two ImageViews and two TextViews. It keeps a
 * MyStationListItemUiModel in mItem for ProfileBindingImpl to render.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.routemodel.MyStationListItemUiModel;

public abstract class ProfileBinding extends ViewDataBinding {
    public static final int UNSET;
    @Bindable
    public MyStationListItemUiModel mItem;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ImageView badgeView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    static {
        UNSET = 0;
    }

    /**
     * The component comes first here, then the views in icon, badge, title, subtitle order. Icon
     * and badge share a type, as do title and subtitle, so swaps would still compile.
     */
    public ProfileBinding(Object _bindingComponent, View _root
        , ImageView iconView, ImageView badgeView, TextView titleView, TextView subtitleView
    ) {
        super(_bindingComponent, _root, 0);
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
    public abstract void setItem(@Nullable MyStationListItemUiModel item);
}

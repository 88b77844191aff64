/*
 * Abstract binding for a list item that shows an AroundPoiUiModel in an icon view and two text
 * views. ItemBindingImpl2 implements setItem and the binding logic.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.routemodel.AroundPoiUiModel;

public abstract class ItemBinding3 extends ViewDataBinding {
    @NonNull
    public final TextView bodyView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @Bindable
    public AroundPoiUiModel item;

    public ItemBinding3(View _root, ImageView iconView, TextView titleView, TextView bodyView, Object _bindingComponent) {
        // No local fields are reserved, so the item's values are read once per rebind and never
        // observed.
        super(_bindingComponent, _root, 0);
        this.titleView = titleView;
        this.iconView = iconView;
        this.bodyView = bodyView;
    }
    public abstract void setItem(@Nullable AroundPoiUiModel item);

    public static final int itemVarId = 0;

}

/*
 * Abstract binding for a header card of an icon and a title. It keeps a
 * TransportDirectionHeaderUiModel in mItem for a subclass to render, and its constructor registers
 * no observed local fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.routemodel.TransportDirectionHeaderUiModel;

public abstract class TitleCardBinding extends ViewDataBinding {
    public static final int UNSET;
    @Bindable
    public TransportDirectionHeaderUiModel mItem;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;

    static {
        UNSET = 0;
    }

    /**
     * The argument order is root, icon, title, component, unlike the component-first order of
     * ButtonBinding and ProfileBinding.
     */
    public TitleCardBinding(View _root, ImageView iconView, TextView titleView, Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
        this.iconView = iconView;
        this.titleView = titleView;
    }
    public abstract void setItem(@Nullable TransportDirectionHeaderUiModel item);
}

/*
 * Abstract binding for a header row of an icon and two text views. It keeps a
 * DiagramHistoryItemUiModel in mItem, which ItemHeaderBindingImpl writes to the views on each
 * rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.routemodel.DiagramHistoryItemUiModel;

public abstract class ItemHeaderBinding extends ViewDataBinding {
    public static final int UNSET;
    @Bindable
    public DiagramHistoryItemUiModel mItem;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    static {
        UNSET = 0;
    }

    /**
     * Title and subtitle are both TextViews, so a swapped pair would compile. Callers pass root,
     * icon, title, subtitle and component in this order.
     */
    public ItemHeaderBinding(View _root, ImageView iconView, TextView titleView, TextView subtitleView
        , Object _bindingComponent
    ) {
        super(_bindingComponent, _root, 0);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
    public abstract void setItem(@Nullable DiagramHistoryItemUiModel item);
}

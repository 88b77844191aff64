/*
 * Abstract binding for a detail row with an icon and three text views. It keeps an
 * AutoCompleteItemUiModel in mItem for ItemDetailBindingImpl to render, and registers no observed
 * local fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.commonlist.AutoCompleteItemUiModel;

public abstract class ItemDetailBinding extends ViewDataBinding {
    public static final int UNSET;
    @Bindable
    public AutoCompleteItemUiModel mItem;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView valueView;

    static {
        UNSET = 0;
    }

    /**
     * Three TextView parameters follow the icon and share one type. Callers must keep the title,
     * subtitle, value order, because a swap still compiles.
     */
    public ItemDetailBinding(View _root, ImageView iconView, TextView titleView, TextView subtitleView
        , TextView valueView, Object _bindingComponent
    ) {
        super(_bindingComponent, _root, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.valueView = valueView;
    }
    public abstract void setItem(@Nullable AutoCompleteItemUiModel item);
}

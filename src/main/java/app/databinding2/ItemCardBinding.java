/*
 * Abstract binding for a card with one ImageView and three TextViews. It keeps an
 * AutoCompleteNodeUiModel in mItem for ItemCardBindingImpl to render, and its constructor
 * registers no observed local fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.commonlist.AutoCompleteNodeUiModel;

public abstract class ItemCardBinding extends ViewDataBinding {
    public static final int UNSET;
    @Bindable
    public AutoCompleteNodeUiModel mItem;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView valueView;

    static {
        // UNSET is assigned in a static block, not at its declaration. It is therefore not a
        // compile-time constant, and other classes read the field at run time.
        UNSET = 0;
    }

    /**
     * The arguments run icon, title, subtitle, value. The three text views share one type, so a
     * swapped pair still compiles and callers must keep this order.
     */
    public ItemCardBinding(View _root, ImageView iconView, TextView titleView, TextView subtitleView
        , TextView valueView, Object _bindingComponent
    ) {
        super(_bindingComponent, _root, 0);
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }
    public abstract void setItem(@Nullable AutoCompleteNodeUiModel item);
}

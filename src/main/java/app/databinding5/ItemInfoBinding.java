/*
 * Abstract binding for a diagram list item row. It holds a divider, an icon, five text views and
 * the bindable item UI model that setItem stores. The local field count of 0 passed to
 * ViewDataBinding means the row observes no fields. It redraws when an item is set or the binding
 * is invalidated, not when values inside the item change.
 */
package app.databinding5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.callbacks.DiagramListItemUiModel;

public abstract class ItemInfoBinding extends ViewDataBinding {

    /**
     * Passed to ViewDataBinding as the local field count.
     */
    public static final int defaultFlags = 0;

    @NonNull
    public final View divider;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView distanceText;
    @NonNull
    public final TextView statusText;

    @Bindable
    public DiagramListItemUiModel mItem;

    public ItemInfoBinding(Object bindingComponent, View root, View divider, ImageView iconView, TextView titleText, TextView subtitleText, TextView timeText, TextView distanceText, TextView statusText) {
        super(bindingComponent, root, defaultFlags);
        this.divider = divider;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.distanceText = distanceText;
        this.statusText = statusText;
    }
    public abstract void setItem(@Nullable DiagramListItemUiModel Item);
}

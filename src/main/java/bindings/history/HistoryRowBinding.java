/*
 * Declares the binding for a route history row with four text views, an icon and an inner
 * constraint layout, bound to one HistoryItem.Route variable. HistoryRowBindingImpl maps the views
 * and fills them from the route's base UI model.
 */
package bindings.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.naviwalkplus.menu.history.HistoryItem;

public abstract class HistoryRowBinding extends ViewDataBinding {
    /**
     * Assigned 0 in the static initializer that follows.
     */
    public static final int emptyMarker;
    @NonNull
    public final TextView distanceText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView detailText;

    @Bindable
    public HistoryItem.Route rowItem;

    static {
        emptyMarker = 0;
    }

    public HistoryRowBinding(Object bindingComponent, View root, TextView textView, ConstraintLayout constraintLayout, TextView textView2, ImageView imageView, TextView textView3, TextView textView4) {
        // Zero observable local fields, so no change in a child object can trigger a rebind by
        // itself.
        super(bindingComponent, root, 0);
        this.distanceText = textView;
        this.rootLayout = constraintLayout;
        this.dateText = textView2;
        this.iconImage = imageView;
        this.titleText = textView3;
        this.detailText = textView4;
    }

    public abstract void setRowItem(@Nullable HistoryItem.Route routeItem);
}

/*
 * Declares the views and the bindable FareSeatUiModel of a fare seat row, leaving setModel to a
 * subclass, and offers bind to attach a binding to an already inflated view. The views are fixed
 * at construction; only the model changes, through setModel.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;
import com.lanretix.naviwalkplus.route.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fare.FareSeatUiModel;

public abstract class AbstractCardBinding extends ViewDataBinding {

    /**
     * Passed to ViewDataBinding as the local field count, so no observable fields are tracked.
     */
    public static final int defaultId = 0;

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    @Bindable
    public FareSeatUiModel cardState;

    /**
     * Takes the root first and the binding component last, unlike most bases in this package.
     */
    public AbstractCardBinding(
            View root,
            ImageView imageView,
            TextView titleText,
            TextView subtitleText,
            Object binding) {
        super(binding, root, defaultId);
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setModel(@Nullable FareSeatUiModel cardState);

    /**
     * Binds an inflated route_fare_list_seat_item view through the data binding mapper.
     */
    @NonNull
    public static AbstractCardBinding bind(@NonNull View view) {
        // If the binding the mapper builds for this layout is not an AbstractCardBinding, the cast
        // throws ClassCastException.
        return (AbstractCardBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.route_fare_list_seat_item);
    }
}

/*
 * Declares a two-text header bound to a TrainFareHeaderUiModel item, plus a bind helper that turns
 * an already inflated route_train_fare_header view into this binding through the default
 * component. The 0 passed to the base class means no local fields are observed, so new data
 * arrives only through setItem.
 */
package app.binding2;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanretix.naviwalkplus.route.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import app.ui.fragment.TrainFareHeaderUiModel;

public abstract class TwoTextBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @Bindable
    public TrainFareHeaderUiModel mItem;

    public TwoTextBinding(Object _bindingComponent, View _root
        , TextView firstText, TextView secondText
    ) {
        super(_bindingComponent, _root, 0);
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public abstract void setItem(@Nullable TrainFareHeaderUiModel item);

    /**
     * Binds an inflated route_train_fare_header view through the data binding mapper.
     */
    @NonNull
    public static TwoTextBinding bind(@NonNull View view) {
        // The cast relies on the mapper returning a TwoTextBinding for this layout id; any other
        // result fails with ClassCastException.
        return (TwoTextBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.route_train_fare_header);
    }
}

/*
 * Holds five text views and an icon for a row bound to a TodayWeatherForecastUiModel. Subclasses
 * implement setItem, and bind attaches the binding to a view already inflated from
 * R.layout.summary_row.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanretix.naviwalkplus.R;

import app.weather.forecast.TodayWeatherForecastUiModel;

abstract public class SummaryRowBinding extends ViewDataBinding {

    public static final int emptyFlags = 0;

    // views
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TextView tertiaryText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ImageView icon;
    // variables
    @Bindable
    public TodayWeatherForecastUiModel item;


    // コンストラクタ
    public SummaryRowBinding(
            Object bindingComponent,
            View root,
            TextView primaryText,
            TextView secondaryText,
            TextView tertiaryText,
            TextView amountText,
            TextView statusText,
            ImageView icon
    ){

        // emptyFlags is 0, so no observable slots are reserved and the item changes only through
        // setItem.
        super(bindingComponent, root, emptyFlags);
        // The views arrive in the same order as the fields. Since five of them share the TextView
        // type, a swapped argument would still compile and bind the wrong view.
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.amountText = amountText;
        this.statusText = statusText;
        this.icon = icon;
    }

    public abstract void setItem(@Nullable TodayWeatherForecastUiModel item);

    @NonNull
    public static SummaryRowBinding bind(@NonNull View view) {
        // Resolves the binding for an inflated summary_row view; the cast fails with
        // ClassCastException if another binding type is returned.
        return (SummaryRowBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.summary_row);
    }
}

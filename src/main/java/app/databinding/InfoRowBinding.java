/*
 * Holds the spacer, the three text views and the badge of an hourly forecast row, together with
 * its HourlyWeatherForecastUiModel item. bind attaches the binding to a view already inflated from
 * R.layout.info_row.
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

import app.weather.forecast.HourlyWeatherForecastUiModel;

abstract public class InfoRowBinding extends ViewDataBinding {

    public static final int emptyFlags = 0;

    // views
    @NonNull
    public final View spacer;
    @NonNull
    public final TextView label;
    @NonNull
    public final TextView value;
    @NonNull
    public final TextView detail;
    @NonNull
    public final ImageView badge;

    // variables
    @Bindable
    public HourlyWeatherForecastUiModel item;

    // コンストラクタ
    public InfoRowBinding(
            Object bindingComponent,
            View root,
            View spacer,
            TextView label,
            TextView value,
            TextView detail,
            ImageView badge
    ) {
        // No observable slots are reserved, so the item changes only through a subclass's setItem.
        super(bindingComponent, root, 0);
        this.spacer = spacer;
        this.label = label;
        this.value = value;
        this.detail = detail;
        this.badge = badge;
    }

    public abstract void setItem(@Nullable HourlyWeatherForecastUiModel item);

    @NonNull
    public static InfoRowBinding bind(@NonNull View view) {
        // Resolves the binding for an inflated info_row view; the cast fails with
        // ClassCastException if another binding type is returned.
        return (InfoRowBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.info_row);
    }
}

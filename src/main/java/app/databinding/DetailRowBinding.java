/*
 * Holds the four text views and the icon of a forecast row, together with its
 * SixDaysWeatherForecastUiModel item. Subclasses implement setItem, and bind attaches the binding
 * to a view already inflated from R.layout.detail_row.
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

import app.weather.forecast.SixDaysWeatherForecastUiModel;

abstract public class DetailRowBinding extends ViewDataBinding {

    // variables
    @Bindable
    public SixDaysWeatherForecastUiModel item;
    // views
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView caption;
    @NonNull
    public final TextView footer;
    @NonNull
    public final ImageView icon;

    public static final int emptyFlags = 0;


    /**
     * Takes root first and the binding component last, and the text views in a different order
     * from the fields. Since all four share the TextView type, a swapped argument still compiles,
     * so callers must keep this order. No observable slots are reserved.
     */
    public DetailRowBinding(View root, ImageView icon, TextView title, TextView caption,
                            TextView footer, TextView subtitle, Object bindingComponent) {

        super(bindingComponent, root, 0);
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.footer = footer;
        this.icon = icon;
    }

    public abstract void setItem(@Nullable SixDaysWeatherForecastUiModel item);

    @NonNull
    public static DetailRowBinding bind(@NonNull View view) {
        // Looks up the binding for an already inflated detail_row view through the default
        // component; the cast fails with ClassCastException if a binding of another type comes
        // back.
        return (DetailRowBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_row);
    }
}

/*
 * Abstract binding for one weather-alert view with a value TextView and a type TextView, plus a
 * bindable WeatherAlert set through setWeatherAlert. It reserves no local observable fields, so
 * WeatherAlertBindingImpl reacts only when the alert is replaced.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.naviwalkplus.domainmodel.poi.weather.WeatherAlert;

public abstract class WeatherAlertBinding extends ViewDataBinding {
    @Bindable
    public WeatherAlert weatherAlert;
    @NonNull
    public final TextView typeText;
    @NonNull
    public final TextView valueText;

    public WeatherAlertBinding(@Nullable final Object o, final View view, final TextView valueText, final TextView typeText) {
        super(o, view, 0);
        this.valueText = valueText;
        this.typeText = typeText;
    }

    public abstract void setWeatherAlert(@Nullable final WeatherAlert weatherAlert);
}

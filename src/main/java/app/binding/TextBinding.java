/*
 * Holds one TextView and the bindable hourly forecast model. The 0 passed to ViewDataBinding means
 * no observed local fields, and a concrete subclass implements setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import mypage.weather.MyPageHourlyWeatherForecastUiModel;

public abstract class TextBinding extends ViewDataBinding {

    @NonNull
    public final TextView textView;

    @Bindable
    public MyPageHourlyWeatherForecastUiModel viewModel;

    public TextBinding(Object obj, View view, TextView textView) {
        super(obj, view, 0);
        this.textView = textView;
    }

    public abstract void setViewModel(@Nullable MyPageHourlyWeatherForecastUiModel myPageHourlyWeatherForecastUiModel);
}

/*
 * Shows every hourly forecast in one horizontal list row. On each bind it creates a new adapter
 * with one section and fills that section with one HourlyWeatherForecastItem per forecast, in
 * input order. Each forecast becomes an HourlyWeatherForecastUiModel that holds its icon, its hour
 * text, its temperature, and its precipitation text and color. The model also flags whether a date
 * divider should appear.
 */
package app.weather.forecast

import androidx.databinding.DataBindingUtil
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import com.xwray.groupie.GroupieAdapter as FastAdapterImpl
import com.xwray.groupie.Section as ItemSection
import app.databinding.ListBinding
import app.display.iconRes
import app.map.gl.DateTimeUtils
import app.style.ColorValue
import app.style.TextValue
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.domainmodel.poi.weather.WeatherForecast
import raltefen.TimeFormat
import com.lanretix.naviwalkplus.R

/**
 * 時間毎の天気予報コンテナのリストアイテムです。
 *
 * @param hourlyForecast 時間ごとの天気予報
 */
data class HourlyWeatherForecastContainerItem(
    val hourlyForecast: List<WeatherForecast>
) : BindingItem<ListBinding>() {
    override fun getLayout(): Int = R.layout.list

    override fun initializeViewBinding(view: View): ListBinding {
        // The `!!` throws if the view carries no data binding.
        return DataBindingUtil.bind<ListBinding>(view)!!
    }

    override fun bind(binding: ListBinding, position: Int) {
        // A new adapter and section are made on every bind, so no items carry over from an earlier
        // bind.
        val section = ItemSection()
        binding.list.adapter = FastAdapterImpl().apply {
            add(section)
        }

        section.update(
            hourlyForecast.map { forecast ->
                val iconResId = forecast.code.iconRes
                // A null temperature yields a null temperatureText.
                val temperature = forecast.temperature?.toSimpleNumber()
                val precipitationPercentage = forecast.precipitationPercentage.toNumber()
                // 降水確率が 40% 以上かどうかで表示色を切り替える
                val precipitationPercentageColorRes =
                    if (precipitationPercentage >= 40) 2131100522 else 2131100539
                val uiModel = HourlyWeatherForecastUiModel(
                    image = iconResId?.let { DrawableValue.Resource(it) },
                    hourText = TextValue.ofString(DateTimeUtils.formatJapanese(forecast.date, TimeFormat.H_with_unit)),
                    temperatureText = temperature?.let { TextValue.ofString(it.toInt().toString()) },
                    precipitationPercentageText = TextValue.ofResource(2131951683, precipitationPercentage),
                    precipitationPercentageColor = ColorValue.ResourceColor(precipitationPercentageColorRes),
                    // 0 時の予報の位置に日付の区切りを表示する
                    shouldShowDateDivider = forecast.date.hour == 0,
                )
                HourlyWeatherForecastItem(uiModel)
            }
        )
    }
}

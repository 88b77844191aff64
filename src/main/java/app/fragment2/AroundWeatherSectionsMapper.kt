/*
 * Turns one weather UI model into list rows for three Groupie sections: today's forecast, the next
 * 24 hours, and the six days from tomorrow. The mapper is called as a function, and each call
 * appends a header item and then its content items to each section, after whatever that section
 * already holds. A null model returns at once, adding nothing to any section. Temperatures and
 * rain chances become display text and colours here, so the item classes receive ready-made
 * values.
 */
package app.fragment2

import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.uicommon.uimodel.WeatherUiModel
import com.xwray.groupie.Section as ItemSection
import app.map.gl.DateTimeUtils
import app.display.iconRes
import app.weather.forecast.HourlyWeatherForecastContainerItem
import app.weather.forecast.SixDaysWeatherForecastItem
import app.weather.forecast.SixDaysWeatherForecastUiModel
import app.weather.forecast.TodayWeatherForecastItem
import app.weather.forecast.TodayWeatherForecastUiModel
import app.ui.image.DrawableValue
import app.commonlist.CommonListHeaderItem
import app.style.ColorValue
import app.style.TextValue
import raltefen.TimeFormat

class AroundWeatherSectionsMapper(
    val todaySection: ItemSection,
    val hourlySection: ItemSection,
    val sixDaysSection: ItemSection,
) : (WeatherUiModel?) -> Unit {
    override fun invoke(uiModel: WeatherUiModel?) {
        uiModel ?: return

        // today
        todaySection.add(
            CommonListHeaderItem(
                title = TextValue.fromString(
                    DateTimeUtils.formatJapanese(
                        time = uiModel.todayForecast.date,
                        pattern = TimeFormat.M_d_slash_E,
                    ),
                ),
            ),
        )

        val todayForecast = uiModel.todayForecast
        val iconRes = todayForecast.code.iconRes
        // Each temperature is optional, and a null value carries through as null text for that
        // field.
        val currentTemperature = todayForecast.temperature?.let { temperature ->
            temperature.toSimpleNumber()
        }
        val lowestTemperature = todayForecast.lowestTemperature?.let { temperature ->
            temperature.toSimpleNumber()
        }
        val highestTemperature = todayForecast.highestTemperature?.let { temperature ->
            temperature.toSimpleNumber()
        }
        // Unlike the temperatures, the rain chance is not optional, so it always yields both a
        // text and a colour.
        val precipitationPercentageNumber = todayForecast.precipitationPercentage.toNumber()
        val uiModelData = TodayWeatherForecastUiModel(
            image = iconRes?.let {
                // The icon value is narrowed with toInt before it is wrapped as a drawable
                // resource, and a weather code with no icon gives a null image.
                DrawableValue.Resource(it.toInt())
            },
            weatherDisplayName = todayForecast.weatherDisplayName,
            currentTemperatureText = currentTemperature?.let {
                // The current temperature becomes a bare integer string, while the lowest and
                // highest go through the degree string resource; a current value whose toInt is 23
                // becomes the text 23.
                TextValue.fromString(it.toInt().toString())
            },
            lowestTemperatureText = lowestTemperature?.let {
                TextValue.fromResource(
                    R.string.around_weather_degree,
                    it.toInt(),
                )
            },
            highestTemperatureText = highestTemperature?.let {
                TextValue.fromResource(
                    R.string.around_weather_degree,
                    it.toInt(),
                )
            },
            precipitationPercentageText = TextValue.fromResource(
                R.string.around_weather_percentage,
                precipitationPercentageNumber,
            ),
            precipitationPercentageColor = ColorValue.ResourceColor(
                if (precipitationPercentageNumber >= 40) {
                    R.color.dark_pink
                } else {
                    R.color.dark_blue
                },
            ),
            alerts = uiModel.alerts,
        )
        // Only the today row carries alerts, and they come from the top-level model rather than
        // from the daily forecast.
        todaySection.addAll(
            listOf(
                TodayWeatherForecastItem(
                    uiModel = uiModelData,
                ),
            ),
        )


        // hourly
        hourlySection.add(
            CommonListHeaderItem(
                title = TextValue.ResourceText(R.string.around_weather_24_hours_since_now),
            ),
        )
        // All hourly forecasts go into one container item rather than one row per hour.
        hourlySection.addAll(
            listOf(
                HourlyWeatherForecastContainerItem(
                    hourlyForecast = uiModel.hourlyForecasts,
                ),
            ),
        )


        // six days
        sixDaysSection.add(
            CommonListHeaderItem(
                title = TextValue.ResourceText(R.string.around_weather_from_tomorrow_until_6_days),
            ),
        )
        // One row is built per forecast, in list order, and an empty list leaves the section
        // holding only its header.
        val sixDaysItems = uiModel.sixDaysForecasts.map { forecast ->
            val sixDaysIconRes = forecast.code.iconRes
            val sixDaysLowestTemperature = forecast.lowestTemperature?.let { temperature ->
                temperature.toSimpleNumber()
            }
            val sixDaysHighestTemperature = forecast.highestTemperature?.let { temperature ->
                temperature.toSimpleNumber()
            }
            val sixDaysPrecipitationPercentageNumber =
                forecast.precipitationPercentage.toNumber()
            // Six-day rows have no current temperature, weather name or alerts. Their date uses a
            // different pattern from the today header.
            val sixDaysUiModelData =
                SixDaysWeatherForecastUiModel(
                    image = sixDaysIconRes?.let {
                        DrawableValue.Resource(it.toInt())
                    },
                    dateText = TextValue.fromString(
                        DateTimeUtils.formatJapanese(
                            time = forecast.date,
                            pattern = TimeFormat.d_slash_E,
                        ),
                    ),
                    lowestTemperatureText = sixDaysLowestTemperature?.let {
                        TextValue.fromResource(
                            R.string.around_weather_degree,
                            it.toInt(),
                        )
                    },
                    highestTemperatureText = sixDaysHighestTemperature?.let {
                        TextValue.fromResource(
                            R.string.around_weather_degree,
                            it.toInt(),
                        )
                    },
                    precipitationPercentageText = TextValue.fromResource(
                        R.string.around_weather_percentage,
                        sixDaysPrecipitationPercentageNumber,
                    ),
                    precipitationPercentageColor = ColorValue.ResourceColor(
                        if (sixDaysPrecipitationPercentageNumber >= 40) {
                            R.color.dark_pink
                        } else {
                            R.color.dark_blue
                        },
                    ),
                )
            SixDaysWeatherForecastItem(uiModel = sixDaysUiModelData)
        }
        sixDaysSection.addAll(
            sixDaysItems,
        )
    }
}

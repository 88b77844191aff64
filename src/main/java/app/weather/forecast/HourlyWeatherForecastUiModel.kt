package app.weather.forecast

import app.style.ColorValue
import app.style.TextValue
import app.ui.image.DrawableValue

/**
 * 時間毎の天気予報セルに表示される UI モデルです。
 *
 * @property image 天気を表す画像
 * @property hourText 時間
 * @property temperatureText 気温
 * @property precipitationPercentageText 降水確率
 * @property precipitationPercentageColor 降水確率に対する色
 * @property shouldShowDateDivider 時間毎の天気予報コンテナ内で日付ごとの区切りを表示するかどうか
 */
data class HourlyWeatherForecastUiModel(
    val image: DrawableValue?,
    val hourText: TextValue?,
    val temperatureText: TextValue?,
    val precipitationPercentageText: TextValue,
    val precipitationPercentageColor: ColorValue,
    val shouldShowDateDivider: Boolean
) {
    /**
     * The companion object is empty, so extension members can be declared on
     * HourlyWeatherForecastUiModel itself.
     */
    companion object
}

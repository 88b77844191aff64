package mypage.weather

import app.style.TextValue
import app.ui.image.DrawableValue

/**
 * マイページの現在地天気カードの1時間ごとの予報
 *
 * @property hourText 時刻の文言
 * @property weatherIcon 天気アイコン（天気コードが読めない場合はなし）
 */
data class MyPageHourlyWeatherForecastUiModel(
    val hourText: TextValue,
    val weatherIcon: DrawableValue?,
)

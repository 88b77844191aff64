package mypage.weather

import app.style.TextValue
import app.ui.image.DrawableValue

/**
 * マイページの現在地天気カードの警報・注意報
 *
 * @property typeText 種別の文言
 * @property valueText 内容の文言
 * @property backgroundDrawableValue 種別の背景（色指定があれば色付き）
 */
data class MyPageCurrentLocationWeatherAlertUiModel(
    val typeText: TextValue,
    val valueText: TextValue,
    val backgroundDrawableValue: DrawableValue?,
)

/*
 * Header data with a required name and optional texts and color. Each has* property is recomputed
 * on every read and reports only whether its optional value is non-null.
 */
package app.poi.ui

import app.style.ColorValue.ResourceColor
import app.style.TextValue.FormattedText
import app.style.TextValue.RawText
import app.style.TextValue.ResourceText

data class PoiDetailConfirmHeaderUiModel(
    val name: String,
    val displayCategory: RawText?,
    val openingStatusText: ResourceText?,
    val openingStatusColor: ResourceColor?,
    val distanceText: FormattedText<*>?,
) {
    val hasDisplayCategory: Boolean
        get() = displayCategory != null

    val hasOpeningStatusText: Boolean
        get() = openingStatusText != null

    val hasDistanceText: Boolean
        get() = distanceText != null

    companion object;
}

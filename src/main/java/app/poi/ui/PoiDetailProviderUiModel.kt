/*
 * Optional provider credits; hasMapProvider is false for null or empty text, while hasPoiProvider
 * checks only for null.
 */
package app.poi.ui

import app.style.TextValue.FormattedText

data class PoiDetailProviderUiModel(
    val mapProvider: String?,
    val poiProvider: FormattedText<*>?,
) {
    val hasMapProvider: Boolean
        get() = mapProvider.isNullOrEmpty().not()

    val hasPoiProvider: Boolean
        get() = poiProvider != null
}

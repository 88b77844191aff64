/*
 * Holds a required image URL and its formatted image-count text.
 */
package app.poi.ui

import app.style.TextValue.FormattedText

data class PoiDetailConfirmImageUiModel(
    val imageUrl: String,
    val imageCountText: FormattedText<*>,
) {
    companion object;
}

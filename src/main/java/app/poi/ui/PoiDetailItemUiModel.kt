/*
 * Pairs a label text with its value text; neither may be null.
 */
package app.poi.ui

import app.style.TextValue

data class PoiDetailItemUiModel(
    val label: TextValue,
    val value: TextValue,
) {
    companion object;
}

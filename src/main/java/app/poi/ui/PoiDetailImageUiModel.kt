/*
 * Holds an image URL and whether the show-all view should appear.
 */
package app.poi.ui

data class PoiDetailImageUiModel(
    val imageUrl: String,
    val shouldShowAllImageView: Boolean,
)

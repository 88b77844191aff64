/*
 * Display state for the header of a POI detail item, with derived flags computed once at
 * construction.
 */
package app.poi.detail

import app.style.ColorValue
import app.style.TextValue
import app.ui.image.DrawableValue

data class PoiResultItemDetailHeaderUiModel(
    val isFixedPoi: Boolean,
    val name: String,
    val detailImageUrlList: List<String>?,
    val hasImage: Boolean,
    val displayCategory: TextValue?,
    val shouldShowDisplayCategory: Boolean,
    val shouldShowOpeningStatusText: Boolean,
    val openingStatusText: TextValue?,
    val openingStatusColor: ColorValue?,
    val distanceText: TextValue?,
    val hasPhone: Boolean,
    val phoneDrawableValue: DrawableValue,
    val isMyPoi: Boolean,
    val myPoiDrawableValue: DrawableValue,
    val myPoiTextColorValue: ColorValue,
) {
    /**
     * Both a null list and an empty list give false.
     */
    val hasDetailImages = !detailImageUrlList.isNullOrEmpty()
    /**
     * True only with two or more URLs. For example, a one-URL list gives hasDetailImages true but
     * this flag false.
     */
    val hasMultipleDetailImages = !detailImageUrlList.isNullOrEmpty() && detailImageUrlList.size >= 2
    val hasDistanceText = distanceText != null

    companion object
}

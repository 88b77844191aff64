/*
 * Derives the display fields and presence flags for one POI search result row from a Poi and an
 * optional distance text.
 */
package com.lanretix.naviwalkplus.poi.searchresult

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import app.display.openingHoursInfo
import app.display.openingHoursLabel
import app.display.categoryLabel
import app.style.TextValue

data class PoiSearchResultItemUiModel(
    val poi: Poi,
    val distance: TextValue?
) {
    val name = poi.name

    val address = poi.addressName

    val rating = poi.categoryLabel

    val openingStatus = poi.openingHoursLabel

    val badge = poi.openingHoursInfo
    /**
     * Only a Poi.Spot has a main image path; every other kind yields null, which makes
     * hasMainImage false.
     */
    val mainImagePath = (poi as? Poi.Spot)?.mainImage?.path

    val hasMainImage = mainImagePath != null

    val hasOpeningStatus = openingStatus != null

    val hasDistance = distance != null

    val hasAnyExtra = hasOpeningStatus || hasDistance

    companion object
}

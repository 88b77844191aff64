/*
 * Screen model with a POI's name and images; fromSpot builds it from a Poi.Spot for both image
 * screens.
 */
package com.lanretix.naviwalkplus.poi.result.image

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.PoiImage

data class PoiImageUiModel(
    val poiName: String,
    val poiImageList: List<PoiImage>,
) {
    companion object {
        fun fromSpot(poi: Poi.Spot): PoiImageUiModel {
            return PoiImageUiModel(
                poiName = poi.name,
                poiImageList = requireNotNull(poi.extraInformation?.imageList) { "PoiImageUiModel require image list. Please check on the caller side." }
            )
        }
    }

    /**
     * Computed once at construction: false for 0 or 1 images, true from 2 up.
     */
    val hasMultipleImages: Boolean = poiImageList.size >= 2
}

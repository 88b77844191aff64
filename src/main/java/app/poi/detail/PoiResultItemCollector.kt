/*
 * Maps each Poi coming from upstream to a PoiResultItemBasicUiModel and emits it downstream, one
 * model per Poi. Labels come from the display extension functions, and the distance comes from the
 * view model's input location.
 */
package app.poi.detail

import app.display.categoryLabel
import app.display.getDistanceLabel
import app.display.openingHoursInfo
import app.display.openingHoursLabel
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.result.PoiResultItemBasicUiModel
import com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel
import kotlinx.coroutines.flow.FlowCollector
import com.lanretix.naviwalkplus.poi.R

class PoiResultItemCollector<T>(val downstream: FlowCollector<PoiResultItemBasicUiModel>, val viewModel: PoiResultItemViewModel) : FlowCollector<Poi> {
    override suspend fun emit(value: Poi) {
        // This can be null, and the distance label then gets a null coordinate. It also gets one
        // when coordinateIfNotApproximate is null.
        val currentLocation = this.viewModel.inputArg.currentLocation
        // Image fields are filled only for Poi.Spot; for any other kind of Poi they stay null.
        val spot = value as? Poi.Spot
        // imageCount is null when there is no image list, but an empty list still gives a
        // formatted count of 0.
        this.downstream.emit(PoiResultItemBasicUiModel(
            name = value.name,
            categoryName = value.categoryLabel,
            shouldShowCategoryName = value.categoryLabel != null,
            openingStatusText = value.openingHoursLabel,
            openingStatusColor = value.openingHoursInfo,
            distance = value.getDistanceLabel(currentLocation?.coordinateIfNotApproximate),
            thumbnailImageUrl = spot?.mainImage?.path,
            detailImageUrl = spot?.extraInformation?.imageList?.firstOrNull()?.path,
            imageCount = spot?.extraInformation?.imageList?.let { TextValue.FormattedText(R.string.msview_image_hires, it.size) }
        ))
    }
}

/*
 * Gives a coroutine body that pairs the current single POI with the last known positioning
 * location and hands both to the view model.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import kotlinx.coroutines.CoroutineScope

context(viewModel: PoiResultContainerViewModel)
val PositioningInitCoroutine: suspend CoroutineScope.() -> Unit
    get() =
        {
            val positioningLocation =
                viewModel.poiSearchUseCase.primary().fetchLastLocationAsPositioningLocation().dataOrNull
            viewModel.setPoiListAndLocation(
                poi = (viewModel.poiResultParameter as PoiResultParameter.SinglePoi).retrievePoi(),
                location =
                    positioningLocation?.let { location ->
                        PoiSearchLocation.PositioningValue.fromLocation(location)
                    },
            )
        }

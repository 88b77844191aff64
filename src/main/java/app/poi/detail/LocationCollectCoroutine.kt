/*
 * Gives a suspend handler, run in a view model context, that wraps each coordinate as a Location
 * result parameter and emits it into the result flow.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter

context(viewModel: PoiResultContainerViewModel)
val LocationCollectCoroutine: suspend (Coordinate) -> Unit
    get() =
        { locationData ->
            viewModel.resultParameterFlow.emit(PoiResultParameter.Location(locationData))
        }

/*
 * Gives a suspend handler, run in a view model context, that wraps each POI as a normal single-POI
 * result and emits it into the result flow.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter

context(viewModel: PoiResultContainerViewModel)
val PoiCollectCoroutine: suspend (Poi) -> Unit
    get() =
        { poi ->
            viewModel.resultParameterFlow.emit(PoiResultParameter.SinglePoi.Normal(poi))
        }

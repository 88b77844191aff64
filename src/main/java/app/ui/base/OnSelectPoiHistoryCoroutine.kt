/*
 * Handles a selected plain POI history entry: it emits a result chosen by search type, then hands
 * the POI to the history use case.
 */
package app.ui.base

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue

class OnSelectPoiHistoryCoroutine(
    private val viewModel: PoiSearchHistoryViewModel,
    private val poi: Poi
) {
    suspend fun execute() {
        // Binding searchType smart-casts it so the FromNavi branch can read poiType for the load
        // event; FromMap wraps the POI as a Normal single result.
        when (val searchType = viewModel.searchType) {
            is PoiSearchTypeParameter.FromMap ->
                viewModel.navigationEvents.emit(PoiResultParameter.SinglePoi.Normal(poi))
            is PoiSearchTypeParameter.FromNavi ->
                viewModel.loadEvents.emit(
                    BelneLorResultValue.SinglePoiValue(
                        searchType.poiType,
                        poi
                    )
                )
        }
        // Runs only after the emit returns, so a thrown emit skips this write.
        viewModel.poiSearchHistoryUseCase.right.insertSinglePoiHistoryAndDeleteOld(poi)
    }
}

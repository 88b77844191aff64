/*
 * Handles a selected MyPoi history entry: it emits a result chosen by search type, then hands the
 * entry to the history use case.
 */
package app.ui.base

import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue

class OnSelectMyPoiHistoryCoroutine(
    private val viewModel: PoiSearchHistoryViewModel,
    private val myPoi: MyPoi
) {
    suspend fun execute() {
        // Binding searchType smart-casts it so the FromNavi branch can read poiType; that branch
        // sends only myPoi.poi, while FromMap sends the whole MyPoi.
        when (val searchType = viewModel.searchType) {
            is PoiSearchTypeParameter.FromMap ->
                viewModel.navigationEvents.emit(PoiResultParameter.SinglePoi.MyPoi(myPoi))
            is PoiSearchTypeParameter.FromNavi ->
                viewModel.loadEvents.emit(
                    BelneLorResultValue.SinglePoiValue(
                        searchType.poiType,
                        myPoi.poi
                    )
                )
        }
        // Runs only after the emit returns, so a thrown emit skips this write.
        viewModel.poiSearchHistoryUseCase.right.insertMyPoiHistoryAndDeleteOld(myPoi)
    }
}

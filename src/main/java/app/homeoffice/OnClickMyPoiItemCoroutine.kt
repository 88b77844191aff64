/*
 * Routes a tap on a saved POI according to the screen type in the view model's input argument. On
 * a Default screen it emits an edit-screen event for the POI. On an Empty screen it emits a
 * confirmation dialog whose positive button runs a ClickHandler built with the POI. On a Search
 * screen it hands the POI back, as a POI result for map searches or as a navigation result for
 * navi searches, and then records it in the search history. Any other screen type or search type
 * throws NoWhenBranchMatchedException.
 */
package app.homeoffice

import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiTabItemViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiEditScreenType
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiScreenType
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue
import app.cyralio.NavResult
import app.route.ui.DialogUiModel
import app.notification.ui.ClickHandler
import app.style.TextValue

internal suspend fun onClickMyPoiItemCoroutine(viewModel: MyPoiTabItemViewModel, poi: MyPoi) {
    val screenType = viewModel.inputArg.myPoiScreenType
    if (screenType != MyPoiScreenType.Default) {
        if (screenType !is MyPoiScreenType.Search) {
            if (screenType != MyPoiScreenType.Empty) {
                throw NoWhenBranchMatchedException()
            }
            viewModel.pageEvents.emit(
                DialogUiModel(
                    messageText = TextValue.resourceText(2131952213),
                    positiveButtonAction = ClickHandler(1, viewModel, poi)::invoke,
                    positiveButtonRes = 2131951723
                )
            )
        } else {
            val poiSearchTypeParameter = screenType.poiSearchTypeParameter
            // A search started from the map gets the POI back wrapped as a single-POI result on
            // dialogEvents.
            if (poiSearchTypeParameter is PoiSearchTypeParameter.FromMap) {
                val resultEvents = viewModel.dialogEvents
                val result = PoiResultParameter.SinglePoi.MyPoi(poi)
                resultEvents.emit(result)
            } else {
                if (poiSearchTypeParameter !is PoiSearchTypeParameter.FromNavi) {
                    throw NoWhenBranchMatchedException()
                }
                val navResultEvents = viewModel.deleteEvents
                // The navigation result is addressed to the receiver id carried in the search
                // parameter and keeps the requested POI type next to the selected POI.
                val receiverNavigationId = poiSearchTypeParameter.receiverNavigationId
                val poiType = poiSearchTypeParameter.poiType
                val selectedPoi = poi.poi
                val resultValue = BelneLorResultValue.SinglePoiValue(poiType, selectedPoi)
                val navResult = NavResult(receiverNavigationId, resultValue)
                navResultEvents.emit(navResult)
            }
            // History is written only after the result has been emitted, and only on Search
            // screens, for both map and navi searches.
            viewModel.poiSearchHistoryUseCase.getRight().insertMyPoiHistoryAndDeleteOld(poi)
        }
    } else {
        // A Default screen opens the POI for editing and writes nothing to the history.
        viewModel.messageEvents.emit(MyPoiEditScreenType.Edit(poi))
    }
}

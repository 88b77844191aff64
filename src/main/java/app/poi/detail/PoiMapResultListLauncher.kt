/*
 * Handles a tap on a POI cell in the map result list. It logs a tap analytics event, navigates up,
 * and then sends the chosen POI and its list position back to the destination named by
 * receiverNavigationId in the fragment's input argument.
 */
package app.poi.detail

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import com.lanretix.naviwalkplus.poi.result.PoiMapResultListFragment
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultItemUiModel
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.PoiMapResultListResultValue
import app.nav.navigateUp
import app.navigation.sharedflow.FragmentResultSender

class PoiMapResultListLauncher(
    private val fragment: PoiMapResultListFragment,
    private val uiModel: PoiSearchResultItemUiModel,
    private val position: Int,
) : () -> Unit {
    override fun invoke(): Unit =
        with(fragment) {
            viewModel.onResult(AnalyticsEvent.Tap(AnalyticsScreen.POI_DETAIL_LIST, AnalyticsAction.POI_CELL, emptyMap()))
            navigateUp()
            // The result is sent only after navigateUp has been called, and the fragment itself is
            // passed as the sender.
            sendResult(
                navArgs.inputArg.receiverNavigationId,
                PoiMapResultListResultValue(uiModel.poi, position),
                fragment,
            )
        }
}

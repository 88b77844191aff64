/*
 * Runs one of two click actions, chosen by kind. With kind 0, the fragment must be a
 * DiagramRegisterTopFragment and the argument a DiagramHistoryListUiModel, whose history list is
 * shown. With any other kind, the fragment must be a HistoryEditTopFragment and the argument a
 * HistoryEditTopUiModel: it logs a tap event, then opens the poi history list modally or shows an
 * error dialog. A fragment or argument of the wrong type throws ClassCastException at its cast.
 */
package app.diagram.register

import androidx.fragment.app.Fragment
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import app.history.home.HistoryEditTopUiModel
import app.handlers.NavigationActionHandler
import analytics.bridge.NavigationType
import app.ui.routemodel.DiagramHistoryListUiModel
import com.lanretix.naviwalkplus.menu.history.HistoryEditTopFragment
import com.lanretix.naviwalkplus.uicommon.parameter.HistoryEditListInputArg

class HistoryEditAction(
    val fragment: Fragment,
    val argument: Any,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val topFragment = fragment as DiagramRegisterTopFragment
                val historyUiModel = argument as DiagramHistoryListUiModel
                topFragment.showHistories(historyUiModel.historyList)
            }

            else -> {
                val historyEditTopFragment = fragment as HistoryEditTopFragment
                // The tap is logged before the check, so it is recorded even when only the error
                // dialog is shown.
                historyEditTopFragment.viewModel.onResult(
                    AnalyticsEvent.Tap(AnalyticsScreen.HISTORY_EDIT, AnalyticsAction.POI_HISTORY, emptyMap())
                )
                if ((argument as HistoryEditTopUiModel).hasPoiSearchHistory) {
                    val poi = HistoryEditListInputArg.Poi
                    historyEditTopFragment.navigate(
                        historyEditTopFragment,
                        NavigationType.MODAL,
                        NavigationActionHandler(poi, 11)
                    )
                } else {
                    historyEditTopFragment.showErrorDialog()
                }
            }
        }
    }
}

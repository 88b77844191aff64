/*
 * Does one of two jobs, chosen by kind. With kind 0, target must be a DiagramTopFragment: a
 * history tap is logged, the history list opens as a modal, and Unit is returned. With any other
 * kind, target must be an ApiResult, which is mapped to an AutoCompleteResult. A success wraps its
 * nodes with two empty lists, and an error carries two resource texts.
 */
package app.diagram2

import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramHistoryOpenType
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramHistoryListInputArg
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.activity.ApiResult
import app.factory.AutoComplete
import analytics.bridge.NavigationType
import app.style.TextValue
import app.ui.routemodel.AutoCompleteResult
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment
import com.lanretix.naviwalkplus.domainmodel.poi.Poi

/**
 * 履歴画面への遷移、または補完結果の変換
 * kind が 0 のとき履歴画面へ遷移、それ以外のとき補完結果を変換する
 */
class HistoryOrNodeResult(val target: Any, val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val fragment = target as DiagramTopFragment
                fragment.viewModel.onResult(
                    AnalyticsEvent.Tap(AnalyticsScreen.DIAGRAM_TAB_TOP_DIAGRAM, AnalyticsAction.HISTORY, emptyMap())
                )
                // The list shown on the tab top is the one handed over, opened as the default (tab top) history list.
                val histories = (fragment.viewModel.aroundPoiSelection.value as? ApiResult.SuccessResult)?.data?.historyList.orEmpty()
                fragment.navigate(fragment, NavigationType.MODAL) {
                    TabTopDirections.ToDiagramHistory(DiagramHistoryListInputArg(histories, DiagramHistoryOpenType.Default, true))
                }
                Unit
            }
            else -> {
                when (val result = target as ApiResult<*>) {
                    is ApiResult.SuccessResult -> {
                        // Every element of the success data must be a Poi. A null or non-Poi
                        // element makes requireNotNull throw, and data that is not Iterable fails
                        // the cast.
                        val nodes = (result.data as Iterable<*>).map { requireNotNull(it as? Poi) }
                        AutoCompleteResult.Success(
                            AutoComplete(nodes, emptyList(), emptyList())
                        )
                    }
                    is ApiResult.ErrorResult -> {
                        AutoCompleteResult.Error(
                            TextValue.ResourceText(R.string.diagro_top_fragment_node_error),
                            TextValue.ResourceText(R.string.data_acquisition_fail_retry_message)
                        )
                    }
                }
            }
        }
    }
}

/*
 * Handles a tap on a nearby station or bus stop. It logs a tap whose action follows the around-poi
 * type, then opens the transport direction screen built from the tapped Poi.
 */
package app.diagram2

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.ui.routemodel.AroundPoiResult
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg

/**
 * 近くの駅/バス停選択時の処理
 * アクション送信、画面遷移
 */
class PoiTransportRoute(
    val aroundPoiResult: AroundPoiResult,
    val activity: DiagramTopFragment
) : (Poi) -> Unit {

    override fun invoke(poi: Poi) {

        // 0: 駅、1: バス停
        val action = when (aroundPoiResult.aroundPoiType.ordinal) {
            // The action is chosen by the type's ordinal, so reordering that enum changes which
            // action is logged. Any ordinal above 1 throws.
            0 -> AnalyticsAction.AROUND_STATION
            1 -> AnalyticsAction.AROUND_BUS_STOP
            else -> throw NoWhenBranchMatchedException()
        }

        activity.viewModel.onResult(
            AnalyticsEvent.Tap(AnalyticsScreen.DIAGRAM_TAB_TOP_DIAGRAM, action, emptyMap())
        )

        val arg = TransportDirectionInputArg.FromDiagramTop.fromPoi(poi)
        activity.navigateNormal(activity) { TabTopDirections.ToDiagramTransportDirection(arg) }
    }
}

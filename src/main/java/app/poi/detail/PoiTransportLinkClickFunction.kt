/*
 * Handles a tap on a transport link in a POI detail. It always records a line-list Tap analytics
 * event first. If the current POI is a CategorizedPoi, it routes by mobility type. Airplane links
 * with diagram parameters build a DiagramDetailInput from the POI's node, the link's line and its
 * up/down direction, and emit it. All other types run OnClickTransportLinkAction. Both paths run
 * in coroutines in the view model's scope.
 */
package app.poi.detail

import androidx.lifecycle.viewModelScope
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent.Tap
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransportLink
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import app.poi.display.toTransportLabel
import transport.SimpleLine
import transport.SimpleNode
import kotlinx.coroutines.launch

class PoiTransportLinkClickFunction(private val resultViewModel: PoiResultItemViewModel) : (PoiTransportLink) -> Unit {
    override fun invoke(link: PoiTransportLink) {
        resultViewModel.onResult(
            Tap(
                AnalyticsScreen.POI_DETAIL,
                AnalyticsAction.LINE_LIST,
                emptyMap()
            )
        )
        // Any other POI type, or no POI, stops here after the analytics event.
        val poi = resultViewModel.poiState.value as? Poi.CategorizedPoi
        if (poi != null) {
            val simpleNode = SimpleNode(poi.name, poi.node)
            if (link.type == MobilityType.AIRPLANE) {
                // An airplane link whose diagramParam is null does nothing beyond the analytics
                // event.
                link.diagramParam?.let { diagramParam ->
                    val input = DiagramDetailInput(
                        simpleNode,
                        SimpleLine.fromTransportLink(link, diagramParam.linkId),
                        diagramParam.upDown,
                        link.type,
                        link.toTransportLabel()
                    )
                    resultViewModel.viewModelScope.launch {
                        TransportLinkClickEmitter(resultViewModel, input).emit()
                    }
                }
            } else {
                resultViewModel.viewModelScope.launch {
                    // The action is constructed and invoked at once inside the coroutine, with the
                    // same node and link.
                    OnClickTransportLinkAction(resultViewModel, simpleNode, link)()
                }
            }
        }
    }
}

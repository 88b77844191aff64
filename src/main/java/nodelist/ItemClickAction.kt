/*
 * A click handler whose behaviour depends on type. For type 0 it turns the node list screen's
 * input argument and the tapped Poi into a matching transport direction argument, launches
 * ClickNodeListItem to emit it, and reports a tap analytics event. Any other type replaces the
 * edit screen's state with a copy of the given success state that has no dialog.
 */
package nodelist

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import androidx.lifecycle.viewModelScope
import transport.SimpleNode
import com.lanretix.naviwalkplus.diagram.nodelist.NodeListFragment
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.route.evtatec.edit.EvtaTecEditState
import com.lanretix.naviwalkplus.route.evtatec.edit.EvtaTecEditViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg
import kotlinx.coroutines.launch

/**
 * Type 0 needs a NodeListFragment target and a Poi argument. Any other type needs a
 * EvtaTecEditViewModel and a SuccessState. A mismatch throws ClassCastException.
 */
class ItemClickAction(
    @JvmField val type: Int,
    @JvmField val target: Any,
    @JvmField val argument: Any,
) : () -> Unit {

    override fun invoke() {
        when (type) {
            0 -> {
                val fragment = target as NodeListFragment
                val poi = argument as Poi
                val viewModel = fragment.viewModel
                // With no else branch, this when only compiles while the four cases cover every
                // NodeListInputArg subtype. Three branches wrap the Poi's name and id in a
                // SimpleNode, while the diagram-top branch uses fromPoi.
                val arg = when (viewModel.inputArg) {
                    is NodeListInputArg.FromMyPageTop ->
                        TransportDirectionInputArg.FromMyPageTop(SimpleNode(poi.name, poi.id), null)
                    is NodeListInputArg.FromNorvoRioRegisterTop ->
                        TransportDirectionInputArg.FromNorvoRioRegisterTop(SimpleNode(poi.name, poi.id), null)
                    is NodeListInputArg.FromDiagramTop ->
                        TransportDirectionInputArg.FromDiagramTop.fromPoi(poi)
                    is NodeListInputArg.FromWidgetTop ->
                        TransportDirectionInputArg.FromWidget(SimpleNode(poi.name, poi.id))
                }
                // launch returns at once, so the analytics event below may be reported before the
                // search event is emitted.
                viewModel.viewModelScope.launch(block = ClickNodeListItem(viewModel, arg))
                // The tap is reported with an empty parameter map.
                fragment.viewModel.onResult(
                    AnalyticsEvent.Tap(
                        AnalyticsScreen.DIAGRAM_FREE_WARD_SEARCH_RESULT,
                        AnalyticsAction.NODE_CELL,
                        emptyMap(),
                    )
                )
            }
            else -> {
                val viewModel = target as EvtaTecEditViewModel
                val uiModel = argument as EvtaTecEditState.SuccessState
                // The new state is built from the current one, with the dialog taken away.
                viewModel.setState(uiModel.copy(dialogUiModel = null))
            }
        }
    }
}

/*
 * Runs one of three click actions chosen by an integer kind, casting the stored fragment and
 * target to the types that kind expects. Kind 0 reports a tap and navigates from an
 * OperationTopFragment, kind 1 handles a transport link in a PoiResultItemFragment, and any other
 * kind deletes a route history entry. The casts are unchecked, so a kind paired with the wrong
 * fragment or target throws ClassCastException only when invoked.
 */
package app.tabtop

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.minoto.NavigateToInputArgs
import app.toolbar.BackButtonKind
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopFragment
import com.lanretix.naviwalkplus.domainmodel.diagram.LineOperation
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.menu.history.HistoryEditListFragment
import com.lanretix.naviwalkplus.menu.history.HistoryItem
import app.poi.detail.OnClickTransportShowMoreAction
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.poi.result.TransportLinkUiModel
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import kotlinx.coroutines.launch
import transport.SimpleNode

internal class MenuActionDispatcher(
    private val fragment: Fragment,
    private val target: Any,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Only 0 and 1 are matched exactly; every other value, including negatives, reaches the
        // history deletion branch.
        when (kind) {
            0 -> {
                with(fragment as OperationTopFragment) {
                    val operation = target as LineOperation
                    operationViewModel.onResult(
                        AnalyticsEvent.Tap(
                            AnalyticsScreen.DIAGRAM_TAB_TOP_OPERATION,
                            AnalyticsAction.AROUND_LINE,
                            emptyMap()
                        )
                    )
                    // The fragment itself is the navigation origin, and the operation's minoToList
                    // is wrapped together with a BACK button kind.
                    navigateNormal(
                        this,
                        NavigateToInputArgs(
                            MinoToDetailInputArg.Specified(
                                operation.minoToList,
                                BackButtonKind.BACK
                            ),
                            1
                        )
                    )
                }
            }
            // Kind 1 opens the direction choice for all the transport's links only when the POI state is a
            // CategorizedPoi; otherwise the click does nothing.
            1 -> {
                with(fragment as PoiResultItemFragment) {
                    val model = target as TransportLinkUiModel
                    with(resultViewModel) {
                        val linkItem = model.transport
                        // The as? cast yields null for any other state, including a null value,
                        // which turns the click into a no-op.
                        val result = poiState.value as? Poi.CategorizedPoi
                        if (result != null) {
                            val poi = SimpleNode(result.name, result.node)
                            // The action is suspending, so it runs in the view model's scope and
                            // is cancelled if that view model is cleared.
                            viewModelScope.launch {
                                OnClickTransportShowMoreAction(this@with, poi, linkItem)()
                            }
                        }
                    }
                }
            }
            else -> {
                with(fragment as HistoryEditListFragment) {
                    val item = target as HistoryItem.Route
                    with(viewModel) {
                        viewModelScope.launch {
                            // Deletion is keyed by the request held in the route's source, not by
                            // the history item itself.
                            routeHistoryUseCase.delete(item.source.request)
                        }
                    }
                }
            }
        }
    }
}

/*
 * Handles a tap on a history row or an address row, chosen by kind. With kind 0, activity and
 * content must be a DiagramTopFragment and a DiagramHistory, and with any other kind an
 * AddressListFragment and an Address, or the casts throw. A history tap logs a tap event and opens
 * the diagram detail for that history. An address tap either drills down into a deeper address
 * list or, for a terminal address, selects it directly as a Poi.
 */
package app.diagram2

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import androidx.fragment.app.Fragment
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.poi.address.Address
import com.lanretix.naviwalkplus.poi.addresslist.AddressListDirections
import com.lanretix.naviwalkplus.poi.addresslist.AddressListFragment
import com.lanretix.naviwalkplus.poi.addresslist.AddressListFragment.Companion.addressToPoi
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AddressListInputArg

/**
 * 履歴または住所選択処理
 * kind が 0 のとき履歴選択、それ以外のとき住所選択
 */
class HistoryOrAddressSelect(
    val activity: Fragment,
    val content: Any,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val fragment = activity as DiagramTopFragment
                val history = content as DiagramHistory
                fragment.viewModel.onResult(
                    AnalyticsEvent.Tap(AnalyticsScreen.DIAGRAM_TAB_TOP_DIAGRAM, AnalyticsAction.HISTORY, emptyMap())
                )
                fragment.navigateNormal(fragment) { TabTopDirections.ToDiagramDetail(history.toDiagramDetailInput(true)) }
            }
            else -> {
                val fragment = activity as AddressListFragment
                val address = content as Address
                // A non-terminal address first logs the decision and the filter state, then opens
                // a deeper address list for the same search type, rooted at this address.
                if (!address.isTermination) {
                    val viewModel = fragment.viewModel
                    viewModel.onResult(
                        AnalyticsEvent.Tap(AnalyticsScreen.POI_SEARCH_ADDRESS_SELECT, AnalyticsAction.DECISION, emptyMap())
                    )
                    // The filter action is FILTER_DISABLE when isLoading is false,
                    // FILTER_ENABLE_UNUSED when isLoading is true and the keyword is empty, and
                    // FILTER_ENABLE_USED otherwise. requireNotNull throws if isLoading holds null.
                    val filterAction = if (!requireNotNull(viewModel.isLoading.value)) {
                        AnalyticsAction.FILTER_DISABLE
                    } else if (viewModel.keywordState.value.isEmpty()) {
                        AnalyticsAction.FILTER_ENABLE_UNUSED
                    } else {
                        AnalyticsAction.FILTER_ENABLE_USED
                    }
                    viewModel.onResult(
                        AnalyticsEvent.Tap(AnalyticsScreen.POI_SEARCH_ADDRESS_SELECT, filterAction, emptyMap())
                    )
                    fragment.navigateNormal(fragment) {
                        AddressListDirections.ToAddressList(AddressListInputArg(fragment.args.input.type, address.addressToPoi()))
                    }
                } else {
                    fragment.selectPoi(address.addressToPoi())
                }
            }
        }
    }
}

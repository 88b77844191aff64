/*
 * Adapts four screen callbacks to one single-argument function, casting the captured first and
 * second values according to kind. Kind 0 passes a Boolean to a captured two-argument action,
 * together with a captured notification state. Kind 1 turns an address list UI model into list
 * items for a sticky-header adapter, and kind 2 refreshes a route summary section from a pair of a
 * model and a header status. Any other kind records a chosen seat detail in the train fare
 * selection state, and every branch returns Unit.
 */
package app.notification.ui

import app.addresslist.AddressLevelItem
import app.addresslist.AddressListUiModel
import app.commonlist.CommonListItem
import app.commonlist.SectionItem
import app.diagram2.HistoryOrAddressSelect
import app.mypage.actions.LaunchOrSelectAddressThunk
import app.route.selection.ExpressFareSelection
import app.style.TextValue
import com.xwray.groupie.Section as ItemSection
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.ui.routemodel.RouteSearchResultUiModel
import app.ui.sticky.StickyHeaderAdapter
import com.lanretix.naviwalkplus.diagram.minoto.notification.NotificationSettingUiState
import com.lanretix.naviwalkplus.domainmodel.poi.address.AddressLevel
import com.lanretix.naviwalkplus.domainmodel.poi.address.AddressLevelType
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.FareSeatDetail
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteFareDetail
import com.lanretix.naviwalkplus.poi.addresslist.AddressListFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel
import com.lanretix.naviwalkplus.route.routedetail.fare.train.TrainRouteFareFragment
import com.lanretix.naviwalkplus.uicommon.parameter.route.TrainFareSelection

// Function1 shared by several lambdas; [kind] selects which body runs
class DispatchLambda(private val kind: Int, private val first: Any?, private val second: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val enabled = p1 as Boolean
                // The action gets the state captured at construction, not a newer one, paired with
                // the new Boolean.
                val action = first as Function2<NotificationSettingUiState, Boolean, Unit>
                action.invoke(second as NotificationSettingUiState, enabled)
                return Unit
            }
            1 -> {
                val uiModel = p1 as AddressListUiModel
                val stickyHeaderAdapter = first as StickyHeaderAdapter
                val f = second as AddressListFragment
                val representativePoint = uiModel.representativePoint
                // Without a representative point there are no leading items; with one there are
                // one or two: a section header when isTown is set, then the item for the
                // representative point.
                val list = if (representativePoint != null) {
                    // Optional header followed by the representative POI item
                    val header = if (uiModel.isTown) SectionItem(TextValue.fromResource(2131952342)) else null
                    listOfNotNull(
                        header,
                        CommonListItem(
                            TextValue.formatted(2131952302, representativePoint.name),
                            Int.MAX_VALUE,
                            onClick = { LaunchOrSelectAddressThunk(1, f, uiModel)() },
                        ),
                    )
                } else {
                    emptyList()
                }
                val addressList = uiModel.addressList
                // Items follow address order, and each address adds its own item, preceded by a
                // section header when a new index group starts.
                val items: ArrayList<BindingItem<*>> = ArrayList()
                addressList.forEachIndexed { index, address ->
                    val indexName = address.indexName
                    // Emit section header if this index group starts
                    val previous = addressList.getOrNull(index - 1)
                    val previousIndexName = previous?.indexName
                    // A header appears only when indexName is non-null and differs from the
                    // previous address's; the first address has no previous, so a non-null name
                    // there always opens a group. Example: names A, A, B give headers before the
                    // first and third items only, while a null name never opens a group.
                    val sectionItem: SectionItem? = if (indexName != null && indexName != previousIndexName) {
                        // At prefecture level the index name is shown as it is; every other level
                        // wraps it in a formatted string resource.
                        val text = when (uiModel.currentAddressLevel) {
                            AddressLevelType.PREFECTURE -> {
                                TextValue.raw(indexName)
                            }
                            else -> TextValue.formatted(2131952301, indexName)
                        }
                        SectionItem(text)
                    } else null
                    val lastLevel = address.lastLevel
                    // Each item gets its own select handler, bound to the fragment and to that
                    // address.
                    val historyOrAddressSelect = HistoryOrAddressSelect(f, address, 1)
                    items += listOfNotNull(sectionItem, AddressLevelItem(lastLevel, historyOrAddressSelect))
                }
                // The adapter gets the whole list in a single update: the representative items
                // first, then the address items with their headers.
                stickyHeaderAdapter.update(list + items)
                return Unit
            }
            2 -> {
                val pair = p1 as Pair<*, *>
                val detailFragment = first as RouteDetailFragment
                val itemSection = second as ItemSection
                // The pair is read as (route model or null, header status).
                val routeUiModel = pair.first as RouteSearchResultUiModel?
                val headerStatus = pair.second as RouteDetailViewModel.RouteDetailHeaderStatus
                // A null route model leaves the section's current items unchanged.
                if (routeUiModel == null) return Unit
                // Non-null: rebuild header summary from UI model and header status
                itemSection.update(listOf(detailFragment.createRouteSummaryItem(routeUiModel, headerStatus)))
                return Unit
            }
            else -> {
                val fareSeatDetail = p1 as FareSeatDetail
                val fragment = first as TrainRouteFareFragment
                val routeFareDetail = second as RouteFareDetail
                val viewModel = fragment.viewModel
                // This cast throws unless the fare detail is an express fare.
                val expressFare = routeFareDetail as RouteFareDetail.ExpressFare
                val selectionState = viewModel.selectionState
                val currentSelection = selectionState.value as TrainFareSelection
                // Copying into a new HashMap leaves the current selection's map unmodified; an
                // existing entry for the same express fare is replaced by the new seat detail.
                val expressSelections = HashMap(currentSelection.expressSelection.selection)
                expressSelections[expressFare] = fareSeatDetail
                // Only expressSelection changes; copy keeps the other fields of the selection.
                selectionState.value = currentSelection.copy(expressSelection = ExpressFareSelection(expressSelections))
                return Unit
            }
        }
    }
}

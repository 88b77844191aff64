/*
 * Runs one of twelve single-argument actions chosen by `kind`, casting `target`, and in some
 * branches `value`, to the type that branch expects. Some branches change view-model state or
 * navigate and return Unit. Others act as pure mappers: they turn a response into a domain model
 * or build a navigation direction, and they return that result. A mismatched kind, target or value
 * throws ClassCastException.
 */
package app.handlers

import analytics.bridge.NavigationType
import android.view.View
import app.nav.navigateUp
import app.nav.showActivityDialogWithDefaults
import app.notification.MinoToNotificationSetting
import delivery.DeliveryDate
import delivery.DeliveryTimeframe
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.transport.parcel.LineCompressedMyStationInformation
import com.lanretix.naviwalkplus.MainActivity
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.transportdirection.TransportDirectionFragment
import com.lanretix.naviwalkplus.domainmodel.poi.AroundPoiList
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation
import com.lanretix.naviwalkplus.infra.response.AroundBusStopResponse
import com.lanretix.naviwalkplus.infra.response.diagram.MinoToNotificationSettingResponse
import com.lanretix.naviwalkplus.menu.history.HistoryEditListDirections
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingViewModel
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingUiState
import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment
import com.lanretix.naviwalkplus.mypage.top.TopNavDirections
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiDirections
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultDirections2
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailDirections
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabViewModel
import com.lanretix.naviwalkplus.route.routemap.RouteMapViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.HistoryEditListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiEditInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AroundSpotMapInputArg
import navigation.NavigationActivity
import navigation.OpenUriAction
import pelsalio.coroutines.ServiceStatusUiModel

// Shared one-argument handler; `kind` selects which action runs on `target`.
class NavigationActionHandler(
    private val target: Any,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // `also` runs the dispatch and still yields Unit as the branch result.
                Unit.also {
                    (target as RouteMapViewModel).dispatch(RouteMapViewModel.Action.EventReceived)
                }
            }
            1 -> {
                val flow = (target as NorvoRioSettingViewModel).uiStateFlow
                // Replaces the UI state with a copy that has only `mode` changed to DELETE, so
                // collectors see a new state object.
                flow.value = flow.value.copy(mode = NorvoRioSettingUiState.DisplayMode.DELETE)
                Unit
            }
            2 -> {
                val fragment = target as MyPageTopFragment
                val input = MinoToDetailInputArg.Specified(
                    (value as LineCompressedMyStationInformation).informationList,
                    BackButtonKind.CLOSE
                )
                // Opens the detail screen as a modal, using the fragment both as the receiver and
                // as the navigation source.
                fragment.navigate(fragment, NavigationType.MODAL) { TopNavDirections.ToMinoToDetail(input) }
                Unit
            }
            3 -> {
                // A pure mapping: `target` is unused and the mapped setting is returned.
                val setting = value as MinoToNotificationSettingResponse
                MinoToNotificationSetting(
                    stations = setting.stations,
                    deliveryTimeframe = when (setting.timeRange) {
                        1 -> DeliveryTimeframe.MORNING
                        2 -> DeliveryTimeframe.AFTERNOON
                        3 -> DeliveryTimeframe.EVENING
                        4 -> DeliveryTimeframe.ANYTIME
                        else -> DeliveryTimeframe.MORNING
                    },
                    deliveryDate = if (setting.isOnlyWeekDays) {
                        DeliveryDate.WEEKDAYS
                    } else {
                        DeliveryDate.DAILY
                    },
                    shouldConfirmTokenUpdate = setting.shouldConfirmTokenUpdate,
                    isEnabled = setting.isEnabled
                )
            }
            // Here `target` is the search location and `value` supplies the bus stop items, which
            // are returned as one AroundPoiList.
            4 -> AroundPoiList(
                location = target as PoiSearchLocation,
                poiList = (value as AroundBusStopResponse).bus.items
            )
            5 -> {
                (target as TransportDirectionFragment).navigateUp()
                Unit
            }
            // `value` must already be the edit input argument; it is forwarded to a modal edit
            // screen.
            6 -> {
                val fragment = target as MyPoiFragment
                val input = value as MyPoiEditInputArg
                fragment.navigate(fragment, NavigationType.MODAL) { MyPoiDirections.toMyPoiEdit(input) }
                Unit
            }
            7 -> {
                val fragment = target as PoiResultContainerFragment
                val input = value as AroundSpotMapInputArg
                // Unlike the modal branches, this uses normal navigation.
                fragment.navigateNormal(fragment) { PoiResultDirections2.ToAroundSpotMap(input) }
                Unit
            }
            8 -> {
                val fragment = target as MainActivity
                // One Boolean drives the tabs, the NAVI button and its word. Hidden means GONE,
                // so none of them keeps layout space.
                fragment.binding.bottomNavigation.visibility = if (value as Boolean) View.VISIBLE else View.GONE
                // `value` is cast twice; a non-Boolean fails at the first cast, so no view
                // changes.
                fragment.binding.actionButton.visibility = if (value as Boolean) View.VISIBLE else View.GONE
                // The label copies the action button's visibility, so this line must stay after
                // the button is set.
                fragment.requireViewById<View>(R.id.floating_action_button_label).visibility = fragment.binding.actionButton.visibility
                Unit
            }
            9 -> {
                // A null message becomes an empty text, so the dialog can still show a title only.
                val serviceStatusUiState = value as ServiceStatusUiModel
                val fragment = target as NavigationActivity
                // The icon resource id is passed as the positive button resource. The positive
                // button opens the status URI through OpenUriAction.
                fragment.showActivityDialogWithDefaults(
                    messageText = serviceStatusUiState.message ?: TextValue.empty(),
                    titleText = serviceStatusUiState.title,
                    positiveButtonRes = serviceStatusUiState.iconResId,
                    positiveButtonAction = OpenUriAction(serviceStatusUiState, fragment),
                    cancelAction = { CallbackDispatcher(fragment, 9)(it) },
                )
                Unit
            }
            // Kind 10 and the else branch ignore `value` and return a navigation direction built
            // from `target` rather than navigating.
            10 -> RouteDetailDirections.ToDiagramDetailDirections(
                (target as RouteDetailTabViewModel.RouteDetailTabAction.ToDiagramDetail).input
            )
            else -> HistoryEditListDirections.ToHistoryEditList(target as HistoryEditListInputArg)
        }
    }
}

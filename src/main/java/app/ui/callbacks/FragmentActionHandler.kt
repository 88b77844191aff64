/*
 * Turns one integer kind, fixed at construction, into one of eleven UI callbacks behind a single
 * function type. Each call casts the captured target and the argument p1 to the types that branch
 * expects, then builds a navigation direction, shows or hides a dialog, updates view-model state
 * or navigates. Kinds 0 and 5 return a directions object, and every other branch returns Unit. If
 * target or p1 has the wrong type, the cast throws ClassCastException before any work is done, and
 * any kind outside 0 to 9 falls through to the fare-selection branch.
 */
package app.ui.callbacks

import app.calretia.ClearContentAction2
import app.calretia.FetchElmeLixAction
import app.calretia.clearContent
import app.gohome.useBusCheckChanged
import analytics.bridge.NavigationType
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import androidx.lifecycle.viewModelScope
import app.mypage.actions.RouteUriHandler
import app.nav.navigateUp
import app.nav.showErrorDialog
import app.navigation.destination.ReceiverTarget
import app.navigation.NavTab
import app.route.ui.ErrorDialogUiModel
import app.route4.Route
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragmentDirections
import com.lanretix.naviwalkplus.diagram.nodelist.NodeListFragment
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis
import com.lanretix.naviwalkplus.domainmodel.route.TimeCondition
import com.lanretix.naviwalkplus.map.MapRainfallFragment
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioRegisterTopFragment
import com.lanretix.naviwalkplus.mypage.setting.gohome.GoHomeSettingFragment
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel
import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationRegisterTopInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AddressListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.TrainFareSelection
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment
import kotlinx.coroutines.launch

/**
 * The type of target must match the branch chosen by kind, because each branch casts target to
 * exactly one class.
 */
class FragmentActionHandler(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // The cast here only checks the type of p1, since the companion is not used; the new
            // directions value is what the call returns.
            p1 as DiagramDetailFragmentDirections.Companion
            val member = target as Route.MemberInduction
            DiagramDetailFragmentDirections.ToWebView(
                WebViewInputArg.create(
                    member,
                    false
                )
            )
        }

        1 -> {
            p1 as ErrorDialogUiModel
            target as NorvoRioRegisterTopFragment
            target.showErrorDialog(p1)
            Unit
        }

        2 -> {
            p1 as Boolean
            target as GoHomeSettingFragment
            val vm = target.viewModel
            // The UI model is copied with the new bus flag and written back at once, so the screen
            // shows the change before the launched suspend update runs.
            val newState = vm.uiModelState.value.copy(shouldUseBus = p1)
            vm.uiModelState.value = newState
            vm.viewModelScope.launch { vm.useBusCheckChanged(p1) }
            // The argument is the new checked state, so p1 true gives
            // GO_HOME_SETTINGS_BUS_OFF_TO_ON and p1 false gives GO_HOME_SETTINGS_BUS_ON_TO_OFF.
            val action = if (p1) AnalyticsAction.GO_HOME_SETTINGS_BUS_OFF_TO_ON else AnalyticsAction.GO_HOME_SETTINGS_BUS_ON_TO_OFF
            vm.onResult(AnalyticsEvent.Tap(AnalyticsScreen.GO_TO_HOME_CARD_SETTINGS, action, emptyMap()))
            Unit
        }

        3 -> {
            p1 as Unit
            target as NodeListFragment
            target.navigateUp()
            Unit
        }

        4 -> {
            p1 as Unit
            target as WebViewFragment
            target.webViewModel.errorDialogViewModel.hide()
            Unit
        }

        5 -> {
            p1 as TabTopDirections.Companion
            target as MyStationRegisterTopInputArg
            // As with kind 0, p1 is only type-checked, and the captured argument object becomes
            // the payload of the returned direction.
            TabTopDirections.ToMyStationRegisterTop(target)
        }
        6 -> {
            p1 as Unit
            target as MapRainfallFragment
            // The fragment is passed both as the receiver and as the first argument of navigate.
            target.navigate(target, NavigationType.MODAL, RouteUriHandler(1))
            Unit
        }

        7 -> {
            p1 as String
            target as MyPoiEditFragment
            val poi = target.viewModel.poiState
            // poiState must hold a MyPoi. A null or any other value fails this cast.
            val my = poi.value as MyPoi
            val mp = my.poi
            // The two nested copies replace only the name, so every other field of the inner poi
            // and of the MyPoi wrapper keeps its value.
            poi.value = my.copy(
                mp.copyPoi(
                    name = p1
                )
            )
            Unit
        }
        8 -> {
            p1 as PoiSearchTopViewModel.ItemType
            target as PoiSearchTopFragment
            val vm = target.viewModel
            run {
                val i = p1.ordinal
                // Only ordinals 0 to 4 have an action. Any other ordinal throws
                // NoWhenBranchMatchedException, so no analytics event is sent for it. For example,
                // ordinal 2 launches fetchHomeOffice(OFFICE).
                if ((0 <= i) && (i <= 4)) {
                    when(p1.ordinal) {
                        0 -> vm.viewModelScope.launch { vm.onClickCurrentLocation() }
                        1 -> vm.viewModelScope.launch { vm.fetchHomeOffice(HomeOfficeType.HOME) }
                        2 -> vm.viewModelScope.launch { vm.fetchHomeOffice(HomeOfficeType.OFFICE) }
                        3 -> vm.viewModelScope.launch { vm.onClickMyPoi() }
                        4 -> {
                            // The address-list case runs at once with no coroutine and sends an
                            // effect whose arguments carry the view model's current searchType.
                            val args =  AddressListInputArg(ReceiverTarget.PoiSearch(vm.searchType))
                            vm.sendEffect(PoiSearchTopViewModel.Effect.ShowAddressList(args))
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            // The same ordinal mapping is applied a second time to pick the analytics action, so
            // ordinal 4 maps to ADDRESS.
            val kind = when (
                val i = p1.ordinal
            ) {
                in 0..4 -> when(i) {
                    0 -> AnalyticsAction.CURRENT_LOCATION
                    1 -> AnalyticsAction.MY_HOME
                    2 -> AnalyticsAction.MY_OFFICE
                    3 -> AnalyticsAction.MY_POI
                    4 -> AnalyticsAction.ADDRESS
                    else -> throw NoWhenBranchMatchedException()
                }
                    else -> throw NoWhenBranchMatchedException()
            }
            // The tap is recorded right after the coroutines are launched, so it does not wait for
            // them to finish.
            vm.onResult(AnalyticsEvent.Tap(AnalyticsScreen.POI_SEARCH_TOP, kind, emptyMap()))
            Unit
        }
        9 -> {
            p1 as Unit
            target as CalreTiaFragment
            // Reading the lazy value creates the activity-scoped view model on first access.
            val sharedVM = target.activityViewModelLazy.value
            val naviTab = sharedVM.activeTabs
            val idx =  NavTab.NAVI
            naviTab.remove(idx)

            val vm = target.viewModel
            // The time condition, loading flag and unused sections are reset synchronously, so
            // observers see these values before any launched work runs.
            vm.timeConditionLiveData.value =
                TimeCondition(TimeBasis.DEPARTURE, TimeCondition.SearchTime.CurrentTime)
            vm.isLoadingLiveData.value = false
            vm.unUseSectionsLiveData.value = null
            // These three coroutines are launched one after another, but this code sets no order
            // in which they complete.
            vm.viewModelScope.launch { vm.clearContent() }
            vm.viewModelScope.launch { ClearContentAction2(vm)() }
            vm.viewModelScope.launch { FetchElmeLixAction(vm)() }
            Unit
        }
        else -> {
            // The default branch handles every kind that is not 0 to 9.
            p1 as TrainFareSelection
            target as RouteDetailFragment
            val vm = target.viewModel
            vm.updateFareSelection(p1)
            Unit
        }
    }

}

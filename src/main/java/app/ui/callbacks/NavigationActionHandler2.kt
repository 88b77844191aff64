/*
 * Acts as one function object that runs a different screen action depending on the integer kind
 * fixed at construction. On each call it casts both the stored receiver and the call argument to
 * the types that kind expects. A cast that does not match throws ClassCastException, so callers
 * must pair each kind with a matching receiver and argument. Kinds 2, 3, 4, 6, 10 and 12 build and
 * return a value, such as a directions object or a UI model. The other kinds navigate, show a
 * dialog, start a coroutine or open an activity, then return Unit.
 */
package app.ui.callbacks

import app.auth.pref.startActivityIfResolved
import com.afollestad.materialdialogs.MaterialDialog
import analytics.bridge.NavigationType
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.norvorio.NavigationActionMapper
import app.mapper.ResponseMapper
import app.nav.TabItemReselectedResult
import app.nav.navigateUp
import app.nav.showFragmentDialog
import app.nav.showFragmentDialogWithDefaults
import app.navigation.DiagramTabLambda
import app.navigation.sharedflow.emitClearTabTopContent
import app.route.ui.DialogUiModel
import app.style.TextValue
import app.ui.routemodel.DiagramHistoryListUiModel
import auth.AuthSharedViewModel
import auth.handleAuthNeedShowErrorDialog
import com.lanretix.naviwalkplus.MainActivity
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragmentDirections
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragment
import com.lanretix.naviwalkplus.diagram.mystation.MyStationFragmentDirections2
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopDirections
import com.lanretix.naviwalkplus.diagram.transportdirection.TransportDirectionDirections
import com.lanretix.naviwalkplus.domainmodel.appwidget.timetable.DranoTroSettingParameter
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.map.MapTopFragment
import com.lanretix.naviwalkplus.map.MapTopViewModel
import com.lanretix.naviwalkplus.menu.history.HistoryEditTopFragment
import com.lanretix.naviwalkplus.mypage.top.TopNavDirections
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragmentDirections
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailDirections
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramHistoryListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AroundWeatherInputArg
import com.lanretix.naviwalkplus.uicommon.uimodel.WeatherUiModel
import kotlinx.coroutines.launch

/**
 * ナビゲーション・ダイアログ表示などの画面アクションをまとめたハンドラ
 *
 * receiver : 各アクションで使う対象(Fragment・ViewModel・引数など)
 * kind     : 実行するアクションの種別
 */
class NavigationActionHandler2(
    @JvmField val receiver: Any,
    @JvmField val kind: Int,
) : (Any) -> Any {
    /**
     * The return type is Any so the same class can serve as a callback whose Unit result is
     * ignored and as a factory whose result the caller uses; the value of the when expression is
     * the result.
     */
    override fun invoke(p1: Any): Any =
        when (kind) {
            // Kind 0 passes navigateNormal a lambda that captures arg, so the directions object is
            // built only when navigateNormal calls the lambda.
            0 -> {
                val arg = p1 as SydeLiaListInputArg
                (receiver as DiagramDetailFragment).let { fragment ->
                    fragment.navigateNormal(fragment) { DiagramDetailFragmentDirections.ToSydeLiaList(arg) }
                }
                Unit
            }
            1 -> {
                // Kind 1 asks for confirmation about one history entry. The positive action is a
                // DiagramTabLambda of kind 0 that holds the fragment and this history, so the
                // entry is fixed when the dialog is shown. The negative button is given no action.
                val history = p1 as DiagramHistory
                (receiver as DiagramHistoryListFragment).let { f ->
                    f.showFragmentDialogWithDefaults(
                        TextValue.ResourceText(2131952238),
                        TextValue.ofResource(2131952240),
                        positiveButtonRes = 2131952354,
                        positiveButtonAction = DiagramTabLambda(0, f, history) as (MaterialDialog) -> Unit,
                        negativeButtonRes = 2131951723,
                    )
                }
                Unit
            }
            2 -> {
                // The companion argument is only type-checked and never read; the direction's
                // input comes from the receiver. Kinds 3, 6, 10 and 12 follow the same pattern.
                p1 as MyStationRegisterTopDirections.Companion
                MyStationFragmentDirections2.ToDiagramHistory(receiver as DiagramHistoryListInputArg)
            }
            3 -> {
                p1 as TopNavDirections.Companion
                TopNavDirections.ToPoiAroundWeather(
                    AroundWeatherInputArg.WithUiModel(receiver as WeatherUiModel)
                )
            }
            4 -> {
                // Kind 4 combines the history list with the member type into a single list UI
                // model and returns it to the caller.
                DiagramHistoryListUiModel.create(
                    p1 as List<DiagramHistory>,
                    receiver as MemberType
                )
            }
            5 -> {
                p1 as MaterialDialog
                (receiver as AuthSharedViewModel).run {
                    // The handler runs in viewModelScope, so invoke returns at once and the work
                    // is cancelled when the view model is cleared.
                    viewModelScope.launch { handleAuthNeedShowErrorDialog() }
                }
                Unit
            }
            6 -> {
                p1 as TransportDirectionDirections.Companion
                TransportDirectionDirections.ToDranoTroSettingDirection(
                    receiver as DranoTroSettingParameter
                )
            }
            7 -> {
                // Kind 7 reacts to an event from the map view model. Each branch casts the
                // receiver to MapTopFragment separately.
                when (val ev = p1 as MapTopViewModel.MapTopEvent) {
                    MapTopViewModel.MapTopEvent.DismissEvent ->
                        (receiver as MapTopFragment).let { fragment ->
                            fragment.mapTopViewModel.onResult(
                                AnalyticsEvent.Tap(
                                    AnalyticsScreen.MAP_TAB_TOP,
                                    AnalyticsAction.POI_SEARCH,
                                    emptyMap(),
                                )
                            )
                            // The POI search tap is reported to analytics before the modal
                            // navigation starts.
                            fragment.navigate(fragment, NavigationType.MODAL, NavigationActionMapper(3))
                        }
                    MapTopViewModel.MapTopEvent.EmptyEvent -> {
                        (receiver as MapTopFragment).let { fragment ->
                            fragment.navigate(fragment, NavigationType.MODAL, ResponseMapper(3))
                        }
                    }
                    is MapTopViewModel.MapTopEvent.ShowPoiResult -> {
                        (receiver as MapTopFragment).let { fragment ->
                            fragment.navigateNormal(fragment, NavigationActionHandler(ev, 6))
                        }
                    }
                }
                Unit
            }
            8 -> {
                // Kind 8 ignores which dialog fired and leaves the POI result container by
                // navigating up.
                p1 as MaterialDialog
                (receiver as PoiResultContainerFragment).let { fragment ->
                    fragment.navigateUp()
                }
                Unit
            }
            9 -> {
                val uri = p1 as Uri
                (receiver as Context)
                    .let { context ->
                        Intent(Intent.ACTION_VIEW, uri)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .let { i ->
                                context.startActivityIfResolved(i)
                            }
                    }
                Unit
            }
            10 -> {
                p1 as PoiSearchTopFragmentDirections.Companion
                (receiver as PoiSearchTopFragment).let { fragment ->
                    PoiSearchTopFragmentDirections.ToPoiSearchHistoryListDirections(fragment.navArgs.poiSearchTypeParameter)
                }
            }
            11 -> {
                val result = p1 as TabItemReselectedResult
                (receiver as MainActivity).let { activity ->
                    activity.navigationViewModel.tabStates.remove(result.tabId)
                    // When the tab's stack was not popped even once, the tab is marked active and
                    // its top content is cleared. For example, reselecting tab 2 with nothing to
                    // pop adds 2 to activeTabs and emits the clear event. A reselect that did pop
                    // skips this step.
                    if (!result.wasPoppedStackAtLeastOnce) {
                        val navigationViewModel = activity.navigationViewModel
                        navigationViewModel.activeTabs.add(result.tabId)
                        navigationViewModel.emitClearTabTopContent()
                    }
                    // A bottom tab tap is logged in both cases.
                    activity.mainViewModel.onResult(
                        AnalyticsEvent.Tap(
                            AnalyticsScreen.BOTTOM_TAB,
                            with(MainActivity) { result.tabId.mapToTabType() },
                            emptyMap(),
                        )
                    )
                }
                Unit
            }
            12 -> {
                p1 as RouteDetailDirections.Companion
                (receiver as RouteDetailTabViewModel.RouteDetailTabAction.ToValdeVanDelete).let { action ->
                    RouteDetailDirections.ToValdeVanDirections(action.input)
                }
            }
            else -> {
                // Any kind not listed above, including negative values and values above 12, treats
                // the receiver as HistoryEditTopFragment and shows the given dialog model.
                p1 as DialogUiModel
                (receiver as HistoryEditTopFragment)
                    .let { fragment ->
                        fragment.showFragmentDialog(p1)
                    }
                Unit
            }
        }
}

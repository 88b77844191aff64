/*
 * Wraps a target object and an integer kind into a one-argument callback. invoke casts both the
 * target and the argument to the types that kind expects, then either performs a side effect and
 * returns Unit or builds and returns a directions object (kinds 1, 8, 9 and 10). The side-effect
 * kinds serve a diagram detail screen, route search conditions, an area setting screen, an
 * operation list, a stop station list and POI screens. Every kind not matched by 0 to 10 handles
 * the route detail tab's actions. Suspending work is launched in the owning view model's
 * viewModelScope, so invoke does not wait for it, and a target or argument of the wrong type
 * throws ClassCastException.
 */
package app.ui.callbacks

import app.auth.pref.startActivityIfResolved
import androidx.lifecycle.viewModelScope
import android.content.Intent
import android.provider.CalendarContract
import android.view.ViewGroup
import app.nav.navigateUp
import app.navigation.sharedflow.FragmentResultSender
import app.nav.showFragmentDialog
import app.nav.showErrorDialog
import app.nav.SnackbarHelper
import androidx.navigation.NavDirections
import app.poi.detail.onSelectPoiStateUpdate
import app.route.actions.SearchConditionEventHandler
import app.route.actions.TransportationFlagSetterThird
import app.route4.InductionFunction
import app.route.detail.WebViewNavigationAction
import routesearch.toRouteSearchMethod
import app.transit.request.MyStationRegisterRequest
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import analytics.bridge.NavigationType
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopViewModel
import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListFragment
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioNavDirections
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryListFragmentDirections
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragmentDirections
import com.lanretix.naviwalkplus.route.calretia.CalreTiaDirections
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailDirections
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabViewModel.RouteDetailTabAction
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import com.lanretix.naviwalkplus.route.evtatec.areasetting.EvtaTecAreaSettingFragment
import com.lanretix.naviwalkplus.route.evtatec.areasetting.EvtaTecAreaSettingViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.DateTimePickerDialogInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiScreenType
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiSearchResultListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import kotlinx.coroutines.launch

// kind によって対象の画面と処理を切り替える
class FragmentEventHandler(val target: Any, val kind: Int) : (Any) -> Any {
    /**
     * The return type is Any so one class can back listeners that expect Unit as well as builders
     * that expect a directions object. A caller must cast the result to what its kind produces.
     */
    override fun invoke(it: Any): Any {
        return when (kind) {
            0 -> {
                // The cast only checks the argument's type. The request is built from view model
                // state read now, before the launch, so it reflects the state at the moment of the
                // event rather than when the coroutine runs.
                it as UiEvent
                val fragment = target as DiagramDetailFragment
                val v = fragment.viewModel
                val value = v.diagramDetailState.value
                val input = v.diagramDetailInput
                // The node and the line id come from the screen input, while the node name and the
                // line come from the current detail state.
                val request = MyStationRegisterRequest(input.node.node, value.nodeName, input.line.id, value.line)
                v.viewModelScope.launch {
                    v.myStationUseCase.register(request, v.myStationEventSource)
                }
                Unit
            }
            1 -> {
                // The argument is only type-checked. The returned directions carry the target,
                // which must be a TransportDirectionInputArg.
                it as NorvoRioNavDirections.Companion
                NorvoRioNavDirections.ToDiagramTransportDirectionAction(target as TransportDirectionInputArg)
            }
            2 -> {
                it as Boolean
                val fragment = target as RouteSearchConditionFragment
                // The Boolean argument is wrapped in TransportationFlagSetterThird and handed to
                // the view model as a transportation condition update.
                fragment.viewModel.updateTransportationCondition(TransportationFlagSetterThird(it))
                Unit
            }
            3 -> {
                val event = it
                event as EvtaTecAreaSettingViewModel.Event
                val fragment = target as EvtaTecAreaSettingFragment
                when (event) {
                    EvtaTecAreaSettingViewModel.Event.Back -> {
                        fragment.navigateUp()
                    }
                    is EvtaTecAreaSettingViewModel.Event.BackWithResult -> {
                        // BackWithResult sends its value to the receiver destination id from the
                        // screen's nav args before navigateUp, so the result is out before the
                        // screen is left. Plain Back leaves without sending anything.
                        fragment.sendResult(
                            fragment.navArgs.input.receiverDestinationId,
                            event.resultValue,
                            fragment
                        )
                        fragment.navigateUp()
                    }
                }
                Unit
            }
            4 -> {
                it as UiEvent
                val viewModel = target as OperationTopViewModel
                // Launched so invoke returns at once; the fetch runs in viewModelScope.
                viewModel.viewModelScope.launch {
                    viewModel.fetchOperationData()
                }
                Unit
            }
            5 -> {
                it as SydeLiaListFragment.TabType
                val fragment = target as SydeLiaListFragment
                // Each tab reports its own analytics screen event through onResultDetail.
                fragment.viewModel.onResultDetail(
                    AnalyticsEvent.Screen(
                        when (it) {
                            SydeLiaListFragment.TabType.DIAGRAM -> AnalyticsScreen.STOP_STATION_DIAGRAM_LIST
                            SydeLiaListFragment.TabType.CONGESTION -> AnalyticsScreen.STOP_STATION_CAR_CONGESTION_LIST
                        }
                    )
                )
                Unit
            }
            6 -> {
                it as ViewGroup
                val fragment = target as MyPoiEditFragment
                val viewModel = fragment.viewModel
                // Called with the map item's container when the item is destroyed.
                viewModel.embeddableMapUseCase.first.clearMap(it)
                Unit
            }
            7 -> {
                it as Poi
                val fragment = target as PoiResultContainerFragment
                val viewModel = fragment.viewModel
                // The POI whose detail came in becomes the selection, in viewModelScope.
                viewModel.viewModelScope.launch { viewModel.onSelectPoiStateUpdate(it) }
                Unit
            }
            8 -> {
                // Kinds 8 and 9 type-check the same companion but build different directions. Kind
                // 8 builds a POI result list from a PoiSearchResultListInputArg target, and kind 9
                // builds a my-POI list from a MyPoiScreenType target.
                it as PoiSearchTopFragmentDirections.Companion
                PoiSearchTopFragmentDirections.ToPoiResultListDirections(target as PoiSearchResultListInputArg)
            }
            9 -> {
                it as PoiSearchTopFragmentDirections.Companion
                PoiSearchTopFragmentDirections.ToMyPoiListDirections(target as MyPoiScreenType)
            }
            10 -> {
                it as CalreTiaDirections.Companion
                // The date picker dialog directions are built from a DateTimePickerDialogInputArg
                // target.
                CalreTiaDirections.ToRouteDatePickerDialog(target as DateTimePickerDialogInputArg)
            }
            else -> {
                // Every kind other than 0 to 10, including negative ones, lands here. The argument
                // must therefore be a RouteDetailTabAction and the target a
                // RouteDetailTabFragment.
                val event = it
                event as RouteDetailTabAction
                val fragment = target as RouteDetailTabFragment
                when (event) {
                    is RouteDetailTabAction.Empty -> {
                        // An Empty action only leaves the screen.
                        fragment.navigateUp()
                    }
                    is RouteDetailTabAction.ToRouteSummaryPopupToInclusive -> {
                        // The search method is derived from the route type of the request this
                        // screen was opened with. It is sent to the summary together with the
                        // action's chosen candidate.
                        val method: RouteSearchMethod = toRouteSearchMethod(fragment.viewModel.input.routeSearchRequestable.routeType)
                        val inputArg = RouteSummaryInputArg.NormalRouteSummaryInputArg(event.requestCandidate, method)
                        fragment.navigateNormal(fragment) { RouteDetailDirections.ToRouteSummaryPopupDirections(inputArg) }
                    }
                    is RouteDetailTabAction.ToTrainRouteFare -> {
                        // Here and in most branches below, the action and a kind number are
                        // wrapped in a handler object. That object is passed either to navigate
                        // with NavigationType.MODAL or to navigateNormal.
                        fragment.navigate(fragment, NavigationType.MODAL, UiEventHandler(event, 8))
                    }
                    is RouteDetailTabAction.ToCarRouteFare -> {
                        fragment.navigate(fragment, NavigationType.MODAL, UiEventHandler2(event, 12))
                    }
                    is RouteDetailTabAction.ToRouteMap -> {
                        fragment.navigateNormal(fragment, NavigationActionHandler(event, 10))
                    }
                    is RouteDetailTabAction.ToDiagramDetail -> {
                        // The qualified name selects the app.handlers class, not the
                        // NavigationActionHandler that the unqualified name in the ToRouteMap
                        // branch resolves to, although both receive kind 10.
                        fragment.navigate(fragment, NavigationType.MODAL, app.handlers.NavigationActionHandler(event, 10))
                    }
                    is RouteDetailTabAction.ToSydeLiaList -> {
                        val (memberType, input) = event.memberTypeAndInput
                        // When the screen input forces this function on, the station list opens
                        // directly through navigateNormal. Otherwise navigation goes through
                        // navigateByMembership with the member type, the STATION_LIST induction
                        // function and a web view navigation action.
                        if (fragment.viewModel.input.forceEnableMember200Function) {
                            fragment.navigateNormal(fragment, SearchConditionEventHandler(input, 8))
                        } else {
                            // The directions lambda casts the handler's Any result to
                            // NavDirections, so a result of any other type throws
                            // ClassCastException.
                            fragment.navigateByMembership(
                                fragment,
                                NavigationType.MODAL,
                                memberType,
                                InductionFunction.STATION_LIST,
                                WebViewNavigationAction(),
                                { app.handlers.UiEventHandler(input, 11)(it) as NavDirections }
                            )
                        }
                    }
                    is RouteDetailTabAction.ToTransportInformation -> {
                        fragment.navigate(fragment, NavigationType.MODAL, ActionLambda(event, 10))
                    }
                    is RouteDetailTabAction.ToMinoToDetail -> {
                        // This handler takes the kind first and the action second, the reverse of
                        // the other handlers here.
                        fragment.navigate(fragment, NavigationType.MODAL, app.handlers.FragmentCallbackLambda(10, event))
                    }
                    is RouteDetailTabAction.ToSlideRouteSearchSummary -> {
                        fragment.navigateNormal(fragment, FragmentActionLambda(event, 10))
                    }
                    is RouteDetailTabAction.ToWebView -> {
                        fragment.navigate(fragment, NavigationType.MODAL, FragmentEventLambda(event, 12))
                    }
                    is RouteDetailTabAction.ToCalendarShare -> {
                        // A detached fragment has no context, so this return exits invoke with
                        // Unit and nothing is shared. The intent branches below call
                        // requireContext instead, which throws when the fragment is detached.
                        val context = fragment.context ?: return Unit
                        // putExtra returns the same Intent, so the let yields the filled insert
                        // intent. Title, location and description are resolved against the
                        // context, the begin and end times are passed as given, and the access
                        // level is set to the default.
                        context.startActivityIfResolved(Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI).let {
                            val source = event.calendarShareSource
                            it.putExtra(CalendarContract.Events.TITLE, source.title.resolve(
                            context
                        )).putExtra(CalendarContract.Events.EVENT_LOCATION, source.location.resolve(
                            context
                        )).putExtra(CalendarContract.Events.DESCRIPTION, source.description.resolve(
                            context
                        )).putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, source.beginTime).putExtra(CalendarContract.EXTRA_EVENT_END_TIME, source.endTime).putExtra(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_DEFAULT) })
                    }
                    is RouteDetailTabAction.ToValdeVanDelete -> {
                        fragment.navigate(fragment, NavigationType.MODAL, NavigationActionHandler2(event, 12))
                    }
                    is RouteDetailTabAction.ToEvtaTecSetting -> {
                        fragment.navigate(fragment, NavigationType.MODAL, ActionHandler2(event, 11))
                    }
                    is RouteDetailTabAction.SendActionSendIntent -> {
                        val context = fragment.requireContext()
                        val source = event.source
                        // When needsChooser is true, the created intent is wrapped in a chooser
                        // with no title; otherwise it is started as created.
                        context.startActivityIfResolved(if (source.needsChooser()) Intent.createChooser(source.createIntent(), null) else source.createIntent())
                    }
                    is RouteDetailTabAction.SendActionViewIntent -> {
                        val context = fragment.requireContext()
                        // The action's URI is opened with ACTION_VIEW, and the intent is flagged
                        // to start in a new task.
                        context.startActivityIfResolved(Intent(Intent.ACTION_VIEW, event.uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                    is RouteDetailTabAction.ShowErrorDialog -> {
                        // Dialog and snackbar actions are passed straight to the shared helpers
                        // with the action's UI model.
                        fragment.showErrorDialog(event.uiModel)
                    }
                    is RouteDetailTabAction.ShowDialog -> {
                        fragment.showFragmentDialog(event.uiModel)
                    }
                    is RouteDetailTabAction.ShowSnackbar -> {
                        SnackbarHelper.showFragmentSnackbarFromModel(fragment, event.uiModel)
                    }
                }
                // Every route detail action yields Unit, including the calendar branch when it
                // returns early.
                Unit
            }
        }
    }
}

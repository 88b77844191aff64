/*
 * Runs one of fourteen callbacks, picked by caseId, against the captured target, and sometimes
 * against the argument passed to invoke. Cases 1, 2, 8, 11 and the fallback build navigation
 * directions from target and return them. The other cases act on a fragment, view model or list
 * section and return Unit. The instance holds no state beyond its two constructor values. Any
 * caseId other than 0 to 12 lands in the fallback branch. A target or argument of the wrong type
 * for the chosen case makes its cast throw.
 */
package app.ui.callbacks

import android.view.View
import androidx.core.net.toUri
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.viewModelScope
import app.mypage.card.MyPageErrorCardListItem
import app.mypage.card.MyPageInductionCardListItem
import app.mypage.card.MyPageLoadingCardListItem
import app.mypage.card.MyPageLoadingCardUiModel
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import com.lanretix.naviwalkplus.diagram.mystation.MyStationListFragment
import com.lanretix.naviwalkplus.diagram.nodelist.NodeListFragment
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequestCandidate
import com.lanretix.naviwalkplus.map.MapRainfallFragment
import com.lanretix.naviwalkplus.menu.MenuDirections
import com.lanretix.naviwalkplus.menu.MenuTopViewModel
import com.lanretix.naviwalkplus.mypage.setting.gohome.GoHomeSettingFragmentDirections
import com.lanretix.naviwalkplus.mypage.top.MyStationState
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultDirections2
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabViewModel
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryDirections
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel
import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingViewModel
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramHistoryListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteMapInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchRequestable
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import app.route.ui.ErrorDialogUiModel
import app.mypage.NavigationLambda
import app.nav.showErrorDialog
import app.route.detail.ShowHighlightRunnable
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ui.mystation.MyStationInformationCardListItem
import analytics.bridge.NavigationType
import remoteconfig.RemoteConfigKey
import app.navigation2.ReviewLauncher
import app.route4.Route
import com.xwray.groupie.Section as ItemSection
import app.style.TextValue

// Runs the callback selected by caseId against the captured target.
class EventDispatcher(val target: Any?, val caseId: Int) : (Any?) -> Any? {
    /**
     * p1 is the runtime argument. Cases 0, 1, 2, 6, 8, 11 and the fallback ignore it, and the rest
     * cast it to the type their case expects. The result is either a directions object or Unit, so
     * callers must know which caseId they built.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            // Case 0 navigates modally from the detail fragment, passing NavigateLambda(0), and
            // ignores p1.
            0 -> {
                with(target as DiagramDetailFragment) {
                    navigate(this, NavigationType.MODAL, NavigateLambda(0))
                }
                Unit
            }
            1 -> {
                // Case 1 wraps the event's input in summary-to-detail-tab directions, which become
                // the returned value.
                val event = target as RouteSummaryViewModel.RouteSummaryEvent.ToRouteDetail
                event.input.let(RouteSummaryDirections::ToRouteDetailTab)
            }
            2 -> {
                // Case 2 builds the web view argument from the captured route with the flag false
                // and returns the resulting directions.
                val route = target as Route
                GoHomeSettingFragmentDirections.ToWebView(
                    WebViewInputArg.create(route, false)
                )
            }
            // Case 3 shows the error dialog on the station list fragment; a null or differently
            // typed p1 fails the cast before any dialog is shown.
            3 -> {
                (target as MyStationListFragment).showErrorDialog(p1 as ErrorDialogUiModel)
                Unit
            }
            4 -> {
                // Case 4 replaces the section's whole content with one card picked from the state:
                // induction, success and error each get their own card. Any other state gets a
                // loading card with the progress text. The update called here is the section's own
                // method, not the flow update imported for case 7.
                val state = p1 as MyStationState
                (target as ItemSection).update(
                    listOf(
                        when (state) {
                            is MyStationState.Induction -> MyPageInductionCardListItem(state.uiModel)
                            is MyStationState.Success -> MyStationInformationCardListItem(state.uiModel)
                            is MyStationState.Error -> MyPageErrorCardListItem(state.uiModel)
                            else -> MyPageLoadingCardListItem(
                                MyPageLoadingCardUiModel(
                                    TextValue.getText(R.string.mypage_nearstation_progress_loading)
                                )
                            )
                        }
                    )
                )
                Unit
            }
            5 -> {
                // Case 5 passes the direction argument into NavigationLambda with the value 2 and
                // runs a normal navigation from the node list fragment.
                val arg = p1 as TransportDirectionInputArg
                with(target as NodeListFragment) {
                    navigateNormal(this, NavigationLambda(arg, 2))
                }
                Unit
            }
            6 -> {
                (target as EvtaTecSettingViewModel)
                    .emitEvent(EvtaTecSettingViewModel.Event.OpenBackgroundLocationSetting)
                Unit
            }
            7 -> {
                // Case 7 loads p1 as a URI with headers first and only then marks the web view as
                // shown, so the flag is never set for a load that was not started.
                val url = p1 as String
                (target as PelsaLioFragment).apply {
                    webViewModel.loadWebViewWithHeader(url.toUri())
                    startupViewModel.isWebViewShown.update { true }
                }
                Unit
            }
            8 -> {
                (target as DiagramHistoryListInputArg)
                    .let(TabTopDirections::ToDiagramHistory)
            }
            9 -> {
                (target as MapRainfallFragment).showErrorDialog(p1 as ErrorDialogUiModel)
                Unit
            }
            10 -> {
                // Case 10 reads the current POI state once and writes back a single copy that
                // carries p1 as the note.
                val text = p1 as String
                val myPoiState = (target as MyPoiEditFragment).viewModel.poiState
                val myPoi = myPoiState.value
                // Assigning a whole new value gives observers a single update. The same text is
                // written to both the POI note and the my-POI note, so the two stay equal.
                myPoiState.value = myPoi.copy(
                    poi = myPoi.poi.copyPoi(note = text),
                    note = text
                )
                Unit
            }
            11 -> {
                // Case 11 builds transport-direction directions straight from the captured
                // argument.
                PoiResultDirections2.ToDiagramTransportDirection(target as TransportDirectionInputArg)
            }
            12 -> {
                // Case 12 relays a detail event from the route detail fragment. Most subtypes are
                // forwarded to the parent tab view model as matching actions, and a few also
                // change this fragment's own view model.
                val event = p1 as RouteDetailViewModel.RouteDetailEvent
                with(target as RouteDetailFragment) {
                    when (event) {
                        RouteDetailViewModel.RouteDetailEvent.Back -> {
                            // A review is requested only while the fragment has an activity; when
                            // it is detached, Back does nothing here.
                            activity?.let { ReviewLauncher.requestReview(it) }
                        }
                        RouteDetailViewModel.RouteDetailEvent.Refresh -> {
                            // The non-null assertion throws if the guide step view is missing from
                            // the root layout.
                            val view = binding.rootLayout.findViewById<View>(R.id.guide_step_route_detail_slide)!!
                            // The runnable runs once, just before the view's next draw, so it sees
                            // the view after layout, and the listener then removes itself;
                            // repeated Refresh events each add a new one. The view is invalidated so
                            // that a next draw comes even when the screen has settled already.
                            OneShotPreDrawListener.add(view, ShowHighlightRunnable(view, this, view))
                            view.invalidate()
                        }
                        // A normal search goes back to the summary list with a candidate rebuilt
                        // from its base request; a slide search has no list to return to, so the
                        // tab is closed.
                        RouteDetailViewModel.RouteDetailEvent.Dismiss -> when (args.input.routeSearchRequestable) {
                            is RouteSearchRequestable.NormalRequestable -> {
                                // The candidate is rebuilt from the base request, so the summary
                                // screen receives a fresh candidate rather than the detail input
                                // itself.
                                val candidate = RouteSearchBaseRequestCandidate.fromRouteSearchBaseRequest(
                                    args.input.routeSearchRequestable.baseRequest
                                )
                                parentViewModel.emitEvent(RouteDetailTabViewModel.RouteDetailTabAction.ToRouteSummaryPopupToInclusive(candidate))
                            }
                            is RouteSearchRequestable.WithSlideSearchRequestable -> {
                                parentViewModel.emitEvent(RouteDetailTabViewModel.RouteDetailTabAction.Empty)
                            }
                        }
                        is RouteDetailViewModel.RouteDetailEvent.ToRouteMap -> with(parentViewModel) {
                            // The map argument pairs the event's map request with the requestable
                            // read from input, so the map opens for the same search.
                            emitEvent(
                                RouteDetailTabViewModel.RouteDetailTabAction.ToRouteMap(
                                    RouteMapInputArg(event.routeMapRequest, input.routeSearchRequestable)
                                )
                            )
                        }
                        is RouteDetailViewModel.RouteDetailEvent.ToWebView ->
                            parentViewModel.emitEvent(RouteDetailTabViewModel.RouteDetailTabAction.ToWebView(event.input))
                        is RouteDetailViewModel.RouteDetailEvent.ToCalendarShare -> {
                            // The share action goes out first. Then the calendar button is turned
                            // back on through a copied header state, so observers see one new
                            // value.
                            parentViewModel.emitEvent(RouteDetailTabViewModel.RouteDetailTabAction.ToCalendarShare(event.calendarShare))
                            with(this.viewModel) {
                                headerStatusState.value = headerStatusState.value.copy(
                                    enableCalendarButton = true
                                )
                                // The review flag is only ever set to true here, when the remote
                                // config key is on; it is never cleared in this branch.
                                if (remoteConfigUseCase
                                        .getBoolean(RemoteConfigKey.SHOULD_SHOW_IN_APP_REVIEW_WHEN_ROUTE_DETAIL_TO_CALENDAR)
                                ) {
                                    shouldShowInAppReview = true
                                }
                            }
                        }
                        is RouteDetailViewModel.RouteDetailEvent.ToValdeVanDelete ->
                            parentViewModel.emitEvent(RouteDetailTabViewModel.RouteDetailTabAction.ToValdeVanDelete(event.input))
                        is RouteDetailViewModel.RouteDetailEvent.ToEvtaTecSetting ->
                            parentViewModel.emitEvent(RouteDetailTabViewModel.RouteDetailTabAction.ToEvtaTecSetting(event.input))
                        is RouteDetailViewModel.RouteDetailEvent.ShowDiagram ->
                            parentViewModel.emitEvent(RouteDetailTabViewModel.RouteDetailTabAction.ToDiagramDetail(event.input))
                        is RouteDetailViewModel.RouteDetailEvent.ShowSydeLiaList -> with(parentViewModel) {
                            // Only the FromRouteDetail input is handled; any other subtype throws here.
                            val input = event.input as SydeLiaListInputArg.FromRouteDetail
                            // The action is emitted from a coroutine in the parent's scope, so it
                            // may arrive after invoke returns; if that scope is cancelled first,
                            // nothing is emitted.
                            viewModelScope.launch {
                                emitEvent(RouteDetailTabViewModel.RouteDetailTabAction.ToSydeLiaList(memberStateUseCase.getMemberType() to input))
                            }
                        }
                        is RouteDetailViewModel.RouteDetailEvent.ShowTransportInformation ->
                            parentViewModel.emitEvent(RouteDetailTabViewModel.RouteDetailTabAction.ToTransportInformation(event.input))
                        is RouteDetailViewModel.RouteDetailEvent.ShowMinoTo ->
                            parentViewModel.emitEvent(
                                RouteDetailTabViewModel.RouteDetailTabAction.ToMinoToDetail(
                                    event.input as MinoToDetailInputArg.Specified
                                )
                            )
                        is RouteDetailViewModel.RouteDetailEvent.ShowRouteFare -> {
                            // The fare payload is split into its two components, and fare detail
                            // is shown directly on the parent rather than through an emitted
                            // action.
                            val (routeFare, trainFareSelection) = event.routeFare
                            parentViewModel.showFareDetail(routeFare, trainFareSelection)
                        }
                        is RouteDetailViewModel.RouteDetailEvent.ShowDialog -> {
                            parentViewModel.emitEvent(RouteDetailTabViewModel.RouteDetailTabAction.ShowDialog(event.uiModel))
                        }
                        is RouteDetailViewModel.RouteDetailEvent.ShowSnackbar -> {
                            parentViewModel.emitEvent(RouteDetailTabViewModel.RouteDetailTabAction.ShowSnackbar(event.uiModel))
                        }
                        is RouteDetailViewModel.RouteDetailEvent.ShowErrorDialog -> {
                            parentViewModel.emitEvent(RouteDetailTabViewModel.RouteDetailTabAction.ShowErrorDialog(event.uiModel))
                        }
                        is RouteDetailViewModel.RouteDetailEvent.SendActionSendIntent -> {
                            // The send action is emitted before the header status is reset.
                            parentViewModel.emitEvent(RouteDetailTabViewModel.RouteDetailTabAction.SendActionSendIntent(event.intentSendSource))
                            this.viewModel.resetHeaderStatus()
                        }
                        is RouteDetailViewModel.RouteDetailEvent.SendActionViewIntent ->
                            parentViewModel.emitEvent(RouteDetailTabViewModel.RouteDetailTabAction.SendActionViewIntent(event.uri))
                    }
                }
                // Case 12 returns Unit whichever event it handled.
                Unit
            }
            else -> {
                // The fallback covers every caseId not listed above, negative ones included, and
                // ignores p1.
                val event = target as MenuTopViewModel.UiEvent.ToMyPoiList
                MenuDirections.ToMyPoiListDirections(event.screenType)
            }
        }
    }
}

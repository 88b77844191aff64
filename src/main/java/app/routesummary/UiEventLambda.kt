/*
 * Works like NavigationLambda but with its own table of kinds and a non-null return: the captured
 * target and the kind fixed at construction choose what invoke does with the data passed to it.
 * Kinds 0 and 7 turn a captured event into a directions object for the caller. The other kinds act
 * on a fragment or its view model by navigating, showing dialogs, switching pager tabs or sending
 * analytics, and they return Unit. Several branches pass the work on to other kind-numbered
 * callbacks, which build the actual destination.
 */
package app.routesummary

import app.diagram.PagerSetCurrentItemListener
import app.location.RegisterError.MyStationRegisterError
import app.mystation.FragmentActionLambda
import app.nav.navigateUp
import app.nav.showFragmentDialog
import app.nav.showFragmentDialogWithDefaults
import app.route.actions.UpdateDisplayPickupRouteSuspend
import app.route.ui.DialogUiModel
import app.style.TextValue
import app.ui.callbacks.EventDispatcher
import analytics.bridge.NavigationType
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragment
import com.lanretix.naviwalkplus.diagram.mystation.MyStationLineSelectFragment
import com.lanretix.naviwalkplus.diagram.tabtop.DiagramTabTopFragment
import com.lanretix.naviwalkplus.diagram.tabtop.DiagramTabTopViewModel
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanFragmentDirections
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryDirections
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchConditionInputArg

class UiEventLambda(
    val target: Any,
    val kind: Int
) : Function1<Any, Any> {
    override operator fun invoke(data: Any): Any {
        return when (kind) {
            0 -> {
                val v1 = data as RouteSummaryDirections.Companion
                val event = target as RouteSummaryViewModel.RouteSummaryEvent
                // Only a ToRouteSearchCondition event passes this cast; other RouteSummaryEvents
                // throw ClassCastException.
                val condition = (event as RouteSummaryViewModel.RouteSummaryEvent.ToRouteSearchCondition).condition
                // The route summary's destination id and the event's condition go into the input
                // arg, and the other three arguments are fixed at true, false and null.
                RouteSummaryDirections.ToRouteSearchCondition(
                    RouteSearchConditionInputArg.NeedNavInputArg(
                        R.id.routeSummaryFragment,
                        true, condition, false, null
                    )
                )
            }
            1 -> {
                val data = data as Unit
                val v1 = target as DiagramHistoryListFragment
                v1.navigateUp()
                Unit
            }
            2 -> {
                val event = data as Boolean
                val v1 = target as RouteSearchConditionFragment
                // The helper is built and invoked at once with the fragment's view model and the
                // Boolean received as data.
                UpdateDisplayPickupRouteSuspend(v1.viewModel, event).invoke()
                Unit
            }
            3 -> {
                val event = data as MyStationRegisterError
                val v1 = target as MyStationLineSelectFragment
                val kind = event.kind
                val content = event.message
                // Ordinals 0 and 2 show the message with a single button; ordinal 1 adds a
                // positive action run by FragmentActionLambda kind 0 and moves the single-button
                // resource to the negative button; any other ordinal throws
                // NoWhenBranchMatchedException.
                when (kind.ordinal) {
                    0, 2 -> {
                        v1.showFragmentDialogWithDefaults(
                            messageText = TextValue.of(content),
                            positiveButtonRes = 2131951732
                        )
                    }
                    1 -> {
                        v1.showFragmentDialogWithDefaults(
                            TextValue.of(content),
                            positiveButtonRes = 2131951828,
                            positiveButtonAction = { FragmentActionLambda(v1, 0)(it) },
                            negativeButtonRes = 2131951732
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            4 -> {
                val it = data as DialogUiModel
                val event = target as PelsaLioFragment
                event.showFragmentDialog(it)
                Unit
            }
            5 -> {
                val invoke = data as DiagramTabTopViewModel.ViewEvent
                val event = target as DiagramTabTopFragment
                when (invoke) {
                    is DiagramTabTopViewModel.ViewEvent.ShowWebPageEvent -> {
                        with(event) {
                            event.navigate(
                                event,
                                NavigationType.MODAL,
                                UiActionCallback(invoke, 3)
                            )
                        }
                    }
                    is DiagramTabTopViewModel.ViewEvent.ShowInitialTabEvent -> {
                        // indexOf gives -1 when the tab type is not in tabOrder, and that value
                        // reaches the pager unchanged.
                        val pos = DiagramTabTopFragment.TabKind.tabOrder.indexOf(invoke.tabType)
                        val pager2 = event.binding.pager
                        // The page is set at once only when the pager has been laid out and no new
                        // layout is pending. Otherwise PagerSetCurrentItemListener gets the pager
                        // and the position, and is attached as a layout-change listener so the
                        // page switch waits for layout.
                        if (pager2.isLaidOut && !pager2.isLayoutRequested) {
                            pager2.setCurrentItem(pos)
                        } else {
                            pager2.addOnLayoutChangeListener(
                                PagerSetCurrentItemListener(
                                    pager2, pos
                                )
                            )
                        }
                    }
                    is DiagramTabTopViewModel.ViewEvent.SelectTabEvent -> {
                        val index = DiagramTabTopFragment.TabKind.tabOrder.indexOf(invoke.tabType)
                        // getTabAt returns null for an index outside the tab range, -1 included,
                        // and invoke then returns Unit early without selecting anything.
                        val tab = event.binding.tabs.getTabAt(index) ?: return Unit
                        event.binding.tabs.selectTab(tab, true)
                    }
                }
                Unit
            }
            6 -> {
                val invoke = data as TransportDirectionInputArg
                val event = target as PoiResultItemFragment
                with(event) {
                    // EventDispatcher kind 11 builds the destination from the transport direction
                    // argument.
                    event.navigateNormal(
                        event,
                        EventDispatcher(invoke, 11)
                    )
                }
                Unit
            }
            7 -> {
                val v1 = data as ValdeVanFragmentDirections.Companion
                val event = target as ValdeVanViewModel.ValdeVanEvent
                // The target must be the ToRouteDetail event, whose input arg becomes the
                // directions argument.
                ValdeVanFragmentDirections.ToRouteSummary(
                    (event as ValdeVanViewModel.ValdeVanEvent.ToRouteDetail)
                        .routeSummaryInputArg
                )
            }
            else -> {
                // Every kind above 7 or below 0 is treated as a tap on a move section. The
                // stop-station list is opened first, and then a Tap analytics event for the
                // route-detail screen, with the stop-station action and an empty parameter map,
                // goes through onResult.
                val invoke = data as RouteSection.Move
                val event = target as RouteDetailFragment
                event.viewModel.openSydeLiaList(invoke)
                event.viewModel.onResult(AnalyticsEvent.Tap(
                    AnalyticsScreen.ROUTE_DETAIL,
                    AnalyticsAction.STOP_STATION,
                    emptyMap()
                ))
                Unit
            }
        }
    }
}

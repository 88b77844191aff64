/*
 * A single callable that chooses one of eleven unrelated actions by the type code. owner is the
 * receiver captured at construction, such as a fragment, view model, activity, event or argument.
 * action is the value given at call time. Each branch casts both to the types it expects, so
 * pairing a code with the wrong owner or action throws ClassCastException. Branches 1, 3, 6 and
 * the default return the object they build. The others show UI, navigate or launch work and return
 * Unit.
 */
package app.ui.callbacks

import app.navigation.sharedflow.FragmentResultSender
import android.net.Uri
import androidx.lifecycle.viewModelScope
import analytics.bridge.NavigationType
import analytics.bridge.TransitionType
import app.route.actions.SearchConditionEventHandler
import app.cyralio.NavResult
import app.location.RegisterError
import app.route.ui.DialogNavigationFunction
import app.nav.showFragmentDialogWithDefaults
import app.navigation.ItemsNavigateLambda
import app.navigation.MyPoiNavigateLambda
import app.belnelor.FragmentParams
import app.style.TextValue
import app.ui.routemodel.TransportIconUiModel
import auth.AuthSharedViewModel
import auth.handleAuthErrorSecondDialog
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import com.lanretix.naviwalkplus.diagram.mystation.MyStationFragmentDirections2
import com.lanretix.naviwalkplus.diagram.transportdirection.TransportDirectionFragment
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import com.lanretix.naviwalkplus.domainmodel.poi.AroundPoiList
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation
import com.lanretix.naviwalkplus.infra.response.AroundStationResponse
import com.lanretix.naviwalkplus.map.MapFragmentDirections
import com.lanretix.naviwalkplus.map.MapTopViewModel
import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailDirections
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.TransportLineInputArg
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.NavigationActivity

/**
 * Codes 0 to 9 each have their own branch; every other value, negatives included, falls to the
 * route-map branch.
 */
class NavigationActionHandler(val owner: Any, val type: Int) : (Any?) -> Any? {

    override fun invoke(action: Any?): Any? {
        return when (type) {
            0 -> {
                val fragment: DiagramDetailFragment = owner as DiagramDetailFragment
                val error: RegisterError.MyStationRegisterError = action as RegisterError.MyStationRegisterError
                val message: String = error.message
                // The branch is chosen by the kind's ordinal. Ordinal 1 gets a two-button dialog,
                // 0 and 2 get a single button, and any other ordinal throws
                // NoWhenBranchMatchedException.
                when (error.kind.ordinal) {
                    1 -> {
                        fragment.showFragmentDialogWithDefaults(
                            messageText = TextValue.RawText(message),
                            positiveButtonRes = 2131951828,
                            positiveButtonAction = { EventDispatcher(fragment, 0)(it) },
                            negativeButtonRes = 2131951732,
                        )
                    }
                    0, 2 -> {
                        fragment.showFragmentDialogWithDefaults(
                            messageText = TextValue.RawText(message),
                            positiveButtonRes = 2131951732,
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            1 -> {
                // The action is ignored; only the captured line argument goes into the directions
                // object that is returned.
                MyStationFragmentDirections2.ToMyStationLineSelect(owner as TransportLineInputArg)
            }

            2 -> {
                val fragment: MyPageTopFragment = owner as MyPageTopFragment
                val source: NorvoRioSource = action as NorvoRioSource
                // The up/down value is taken from the source's direction and passed on unchanged.
                val upDown = source.direction.upDown
                val iconRes: Int = 2131166109
                // The icon model is built from the source's numbering URL, label types, rail color
                // and mobility type, with a fixed drawable id.
                val iconUiModel: TransportIconUiModel = TransportIconUiModel.create(
                    source.stationNumberingUrl,
                    source.lineLabelTypeList,
                    source.railColor,
                    source.mobilityType,
                    iconRes,
                )

                // Node, line and mobility type come straight from the source; the two nulls and
                // the true flag are fixed for this entry point.
                val input: DiagramDetailInput =
                    DiagramDetailInput(
                        source.node,
                        source.line,
                        upDown,
                        source.mobilityType,
                        iconUiModel,
                        null,
                        null,
                        true
                    )

                // The built input is handed to SearchConditionEventHandler with code 1 and opened
                // as a modal navigation from the my-page top fragment.
                fragment.navigate(fragment, NavigationType.MODAL, SearchConditionEventHandler(input, 1))
                Unit
            }

            3 -> {
                val response: AroundStationResponse = action as AroundStationResponse
                // The captured search location is paired with the station items of the response to
                // form the returned list.
                AroundPoiList(owner as PoiSearchLocation, response.station.items)
            }

            4 -> {
                val viewModel: AuthSharedViewModel = owner as AuthSharedViewModel
                // The dialog runs in viewModelScope, so it is cancelled when the view model is
                // cleared; the caller gets Unit right away.
                viewModel.viewModelScope.launch { viewModel.handleAuthErrorSecondDialog() }
                Unit
            }

            5 -> {
                val fragment: TransportDirectionFragment = owner as TransportDirectionFragment
                val result: FragmentParams = action as FragmentParams
                // Only the two register sources send a result and navigate; every other input arg
                // is matched and does nothing.
                when (fragment.navArgs.transportDirectionInputArg) {
                    is TransportDirectionInputArg.FromMyPageTop -> {
                        // The pending transition is set before the result is sent and the
                        // navigation is started.
                        fragment.animationOverride.mPendingTransitionType = TransitionType.MODAL_POP_EXIT
                        FragmentResultSender.setResult(2131296989, result, fragment)
                        // Returns with ItemsNavigateLambda's action, while the countdown-register
                        // source below leaves with MyPoiNavigateLambda's.
                        fragment.navigateNormal(fragment, ItemsNavigateLambda(2))
                    }

                    is TransportDirectionInputArg.FromNorvoRioRegisterTop -> {
                        fragment.animationOverride.mPendingTransitionType = TransitionType.MODAL_POP_EXIT
                        // This source gets the result under a different receiver id than the
                        // my-page top source.
                        FragmentResultSender.setResult(2131296617, result, fragment)
                        fragment.navigateNormal(fragment, MyPoiNavigateLambda(2))
                    }

                    is TransportDirectionInputArg.FromDiagramDetail, is TransportDirectionInputArg.FromPoiDetail, is TransportDirectionInputArg.FromDiagramTop, is TransportDirectionInputArg.FromWidget -> {
                    }
                }
                Unit
            }

            6 -> {
                val event = owner as MapTopViewModel.MapTopEvent.ShowPoiResult
                MapFragmentDirections.toPoiResult(event.poiResultParameter)
            }

            7 -> {
                val fragment: MyPoiFragment = owner as MyPoiFragment
                val navResult: NavResult<*> = action as NavResult<*>
                // The same result-then-navigate order as branch 5, but here the receiver id and
                // the payload both come from the NavResult.
                fragment.transitionHelper.mPendingTransitionType = TransitionType.MODAL_POP_EXIT
                FragmentResultSender.setResult(navResult.receiverNavigationId, navResult.value, fragment)
                fragment.navigateNormal(fragment, MyPoiNavigateLambda(4))
                Unit
            }

            8 -> {
                val fragment: PoiResultContainerFragment = owner as PoiResultContainerFragment
                // Opens a modal navigation driven by DialogNavigationFunction with code 3; the
                // action is ignored.
                fragment.navigate(fragment, NavigationType.MODAL, DialogNavigationFunction(3))
                Unit
            }

            9 -> {
                val activity: NavigationActivity = owner as NavigationActivity
                // The action must be a String. The parsed Uri is passed to the web view model as
                // it is, with no check of its form.
                val uri: Uri = Uri.parse(action as String)
                activity.webViewModel.loadWebViewWithHeader(uri)
                // The campaign visibility state is set to true right after the load is requested.
                activity.stateViewModel.campaignVisibleState.update { true }
                Unit
            }

            else -> {
                // The default branch ignores the action and returns route-map directions built
                // from the event's input.
                val event = owner as RouteDetailTabViewModel.RouteDetailTabAction.ToRouteMap
                RouteDetailDirections.ToRouteMapDirections(event.input)
            }
        }
    }
}

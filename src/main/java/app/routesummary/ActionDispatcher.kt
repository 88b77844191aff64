/*
 * Runs one of several screen callbacks chosen by kind. Each branch casts receiver, and value where
 * it uses it, to the types that branch expects, so receiver must match kind or invoke throws
 * ClassCastException. Kinds 0, 9 and 10 return a navigation direction built from receiver, and
 * kind 2 returns an ApiResult. The rest show a dialog, navigate, update state, launch a coroutine,
 * vibrate or run a plain action, and return Unit.
 */
package app.routesummary

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import startup.StartupViewModel
import app.auth.AuthEvent
import com.lanretix.naviwalkplus.appwidget.timetable.ui.DranoTroSettingFragmentDirections
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragment
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.infra.response.mypoi.MyPoiRegisterResponse
import com.lanretix.naviwalkplus.mapui.MapFragment
import com.lanretix.naviwalkplus.poi.addresslist.AddressListFragment
import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeSettingFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultSharedViewModel
import com.lanretix.naviwalkplus.poi.result.SendItemTransitionEventCoroutine
import com.lanretix.naviwalkplus.route.calretia.CalreTiaDirections
import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryDirections
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import app.navigation.StationLineLambda
import app.nav.showFragmentDialogWithDefaults
import app.mystation.FragmentActionLambda
import analytics.bridge.NavigationType
import app.route.ui.ErrorDialogUiModel
import haptics.VibrationRequest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import transport.SimpleNode
import app.activity.LoginError
import app.activity.ApiResult
import app.style.TextValue
import app.route4.Route

/**
 * Callback shared by several screens; [kind] selects which one [invoke] runs for [receiver].
 */
class ActionDispatcher(val receiver: Any?, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kind 0: receiver must be a ToWebView event, and its input is passed unchanged
                // into the ToWebView direction.
                val event = receiver as RouteSummaryViewModel.RouteSummaryEvent
                RouteSummaryDirections.ToWebView(
                    (event as RouteSummaryViewModel.RouteSummaryEvent.ToWebView).input
                )
            }
            // Kind 1: shows a confirmation dialog for the tapped history entry. Only the positive
            // button runs StationLineLambda kind 0 with this fragment and entry; no action is
            // passed for the negative button.
            1 -> {
                val history = value as DiagramHistory
                val fragment = receiver as DiagramHistoryListFragment
                fragment.showFragmentDialogWithDefaults(
                    TextValue.ofResource(2131951797),
                    positiveButtonRes = 2131952354,
                    positiveButtonAction = { StationLineLambda(0, fragment, history)(it) },
                    negativeButtonRes = 2131951723
                )
                Unit
            }
            2 -> {
                // Kind 2: converts a register response for poi into an ApiResult. Only a SUCCESS
                // code on result gives SuccessResult, so a null result always leads to the error
                // branch.
                val response = value as MyPoiRegisterResponse
                val poi = receiver as MyPoi
                val result = response.result
                if (result?.code == MyPoiRegisterResponse.Result.CodeType.SUCCESS) {
                    ApiResult.SuccessResult(poi, null)
                } else {
                    val secondaryResult = response.secondaryResult
                    // Code precedence is result's code, then secondaryResult's code when
                    // secondaryResult exists, then ERROR_OTHER. For example, a null result with a
                    // secondaryResult code of ERROR_OVER_LIMIT gives OVER_LIMIT below.
                    val code = result?.code
                        ?: if (secondaryResult != null) secondaryResult.code else MyPoiRegisterResponse.Result.CodeType.ERROR_OTHER
                    // Only ERROR_OVER_LIMIT maps to OVER_LIMIT; every other code, null included,
                    // becomes OTHER.
                    val reason = if (code == MyPoiRegisterResponse.Result.CodeType.ERROR_OVER_LIMIT) {
                        LoginError.FailureReason.OVER_LIMIT
                    } else {
                        LoginError.FailureReason.OTHER
                    }
                    // The message uses the same precedence and falls back to the fixed text on the
                    // next line when both messages are null.
                    val message = result?.message ?: secondaryResult?.message
                    val text = message ?: "\u767b\u9332\u306b\u5931\u6557\u3057\u307e\u3057\u305f"
                    ApiResult.ErrorResult(LoginError.Failure(reason, text), null)
                }
            }
            3 -> {
                // Kind 3: only STARTUP_AUTH sets processViewModel's state to AUTH_COMPLETED,
                // whatever its previous value; other auth events do nothing.
                val authType = value as AuthEvent
                val fragment = receiver as PelsaLioFragment
                if (authType == AuthEvent.STARTUP_AUTH) {
                    fragment.processViewModel.state.update { StartupViewModel.State.AUTH_COMPLETED }
                }
                Unit
            }
            4 -> {
                // Kind 4: records a MY_STATION tap first, then navigates to transport direction
                // for the chosen station using its node name, node id and rail id.
                val station = value as MyStation
                val fragment = receiver as DiagramTopFragment
                fragment.viewModel.onResult(
                    AnalyticsEvent.Tap(
                        AnalyticsScreen.DIAGRAM_TAB_TOP_DIAGRAM,
                        AnalyticsAction.MY_STATION,
                        emptyMap()
                    )
                )
                val top = TransportDirectionInputArg.FromDiagramTop(
                    SimpleNode(station.nodeName, station.nodeId),
                    station.railId
                )
                fragment.navigateNormal(fragment) { TabTopDirections.ToDiagramTransportDirection(top) }
                Unit
            }
            5 -> {
                // Kind 5: shows the error dialog. The positive click and cancel both run
                // FragmentActionLambda kind 2, so confirming and dismissing lead to the same
                // handling.
                val error = value as ErrorDialogUiModel
                val fragment = receiver as AddressListFragment
                val buttonText = error.buttonRes
                val onPositiveClick = FragmentActionLambda(fragment, 2)
                val onDismiss = FragmentActionLambda(fragment, 2)
                fragment.showFragmentDialogWithDefaults(
                    titleText = error.title,
                    messageText = error.message,
                    positiveButtonRes = buttonText,
                    positiveButtonAction = { onPositiveClick(it) },
                    cancelAction = { onDismiss(it) }
                )
                Unit
            }
            6 -> {
                // Kind 6: navigates modally, with NavigationLambda kind 5 building the target from
                // the confirm response.
                val response = value as HomeOfficeConfirmResponse
                val fragment = receiver as HomeOfficeSettingFragment
                fragment.navigate(fragment, NavigationType.MODAL, NavigationLambda(response, 5))
                Unit
            }
            7 -> {
                // Kind 7: sends the transition event through the item view model's own scope, so
                // the send is cancelled when that view model is cleared rather than with the
                // fragment.
                val state = value as PoiResultSharedViewModel.TransitionEvent
                val fragment = receiver as PoiResultItemFragment
                val viewModel = fragment.itemViewModel
                viewModel.viewModelScope.launch { SendItemTransitionEventCoroutine(viewModel, state) }
                Unit
            }
            8 -> {
                // Kind 8: plays one vibration with the request's duration and amplitude.
                // createOneShot rejects a non-positive duration, and any amplitude outside 1..255
                // other than DEFAULT_AMPLITUDE.
                val vibration = value as VibrationRequest
                val fragment: Fragment = receiver as MapFragment
                // requireContext throws if the fragment is not attached, and a null Vibrator
                // service means nothing vibrates.
                val context = fragment.requireContext()
                val vibrator = ContextCompat.getSystemService(context, Vibrator::class.java)
                vibrator?.vibrate(VibrationEffect.createOneShot(vibration.durationMillis, vibration.amplitude))
                Unit
            }
            9 -> {
                // Kind 9: receiver must be a ShowMemberInduction event, and its inductionFunction
                // becomes a MemberInduction route opened through the web view direction.
                val event = receiver as CalreTiaViewModel.CalreTiaEvent
                val route = Route.MemberInduction(
                    (event as CalreTiaViewModel.CalreTiaEvent.ShowMemberInduction).inductionFunction
                )
                CalreTiaDirections.ToWebView(WebViewInputArg.create(route, false))
            }
            10 -> {
                // Kind 10: the poi's name and id become the node for a widget-origin transport
                // direction.
                val poi = receiver as Poi
                val place = SimpleNode(poi.name, poi.id)
                DranoTroSettingFragmentDirections.ToDiagramTransportDirection(
                    TransportDirectionInputArg.FromWidget(place)
                )
            }
            else -> {
                // Any other kind runs receiver as a no-argument action and ignores value, so kinds
                // outside 0 to 10 need a () -> Unit receiver.
                @Suppress("UNCHECKED_CAST")
                val action = receiver as () -> Unit
                action.invoke()
                Unit
            }
        }
    }
}

/*
 * Bundles seven unrelated callbacks behind one (Any?) -> Any? function, and the case index fixed
 * at construction picks which one runs. Most cases act on a fragment and return Unit. Case 1
 * returns an error value and case 5 returns navigation directions. Target and value are cast per
 * case, and a wrong type throws ClassCastException.
 */
package app.route.actions

import analytics.bridge.NavigationType
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import app.activity.LoginError
import app.map.ui.AroundSpotTutorialCoroutine
import app.nav.navigateUp
import app.nav.viewLifecycleScope
import app.ui.callbacks.FragmentEventFunction
import app.ui.callbacks.MultiActionFunction
import app.ui.callbacks2.DispatchingCallback
import app.ui.callbacks2.FragmentCallback
import com.lanretix.naviwalkplus.domainmodel.request.BillingVerifyRequest
import com.lanretix.naviwalkplus.map.AroundSpotMapFragment
import com.lanretix.naviwalkplus.map.AroundSpotMapViewModel.AroundSpotMapEvent
import com.lanretix.naviwalkplus.poi.addresslist.AddressListFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanFragmentDirections
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.TransportInformationInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiEditScreenType
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import kotlinx.coroutines.launch
import app.route4.Route

/** Runs one of several callbacks, chosen by [caseIndex]. */
class ValdeVanNavLambda(
    private val target: Any,
    private val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any {
        when (caseIndex) {
            // Case 0: the Boolean value is applied to the transportation condition through
            // TransportationEnabledUpdater.
            0 -> {
                val enabled = value as Boolean
                val fragment = target as RouteSearchConditionFragment
                fragment.viewModel.updateTransportationCondition(TransportationEnabledUpdater(enabled))
                return Unit
            }
            1 -> {
                // Builds a server-error verification failure for the request's operation type.
                // [value] is not read.
                val request = target as BillingVerifyRequest
                // The operation type is carried over from the request, so the error keeps the
                // billing operation it came from.
                return LoginError.Billing.Verify.ServerError(
                    request.operationType,
                    "\u30b5\u30fc\u30d0\u30fc\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\n\u6642\u9593\u3092\u304a\u3044\u3066\u518d\u5ea6\u304a\u8a66\u3057\u304f\u3060\u3055\u3044"
                )
            }
            // Case 2: leaves the address list screen by navigating up, and the value is ignored.
            2 -> {
                val fragment = target as AddressListFragment
                fragment.navigateUp()
                return Unit
            }
            // Case 3: each map event leads to one action. These are analytics followed by a modal
            // POI search, a modal reload, closing the screen, a tutorial coroutine, or normal
            // navigation carrying the POI result event.
            3 -> {
                val event = value as AroundSpotMapEvent
                val fragment = target as AroundSpotMapFragment
                when (event) {
                    AroundSpotMapEvent.TouchEvent -> {
                        fragment.spotViewModel.onResult(
                            AnalyticsEvent.Tap(AnalyticsScreen.AROUND_SPOT_MAP, AnalyticsAction.POI_SEARCH, emptyMap())
                        )
                        fragment.navigate(fragment, NavigationType.MODAL, FragmentCallback(fragment, 8))
                    }
                    AroundSpotMapEvent.ReloadEvent ->
                        fragment.navigate(fragment, NavigationType.MODAL, MultiActionFunction(fragment, 9))
                    AroundSpotMapEvent.CloseEvent -> fragment.navigateUp()
                    // launch returns at once, so invoke returns Unit without waiting for the
                    // tutorial to finish.
                    AroundSpotMapEvent.TutorialEvent ->
                        fragment.viewLifecycleScope.launch { AroundSpotTutorialCoroutine(fragment).run() }
                    is AroundSpotMapEvent.ShowPoiResult -> fragment.navigateNormal(fragment, FragmentEventFunction(event, 8))
                }
                return Unit
            }
            // Case 4: the edit screen type is wrapped in a DispatchingCallback and opened as a
            // modal.
            4 -> {
                val screenType = value as MyPoiEditScreenType
                val fragment = target as PoiResultItemFragment
                fragment.navigate(fragment, NavigationType.MODAL, DispatchingCallback(screenType, 10))
                return Unit
            }
            5 -> {
                // [target] must be a ShowMemberInduction event, and any other event throws
                // ClassCastException. The page is created with the second flag false.
                val event = target as ValdeVanViewModel.ValdeVanEvent
                val inputArg = WebViewInputArg.create(
                    Route.MemberInduction((event as ValdeVanViewModel.ValdeVanEvent.ShowMemberInduction).inductionFunction),
                    false
                )
                // The directions object is only returned; no navigation happens here.
                return ValdeVanFragmentDirections.ToWebView(inputArg)
            }
            else -> {
                // Any case index outside 0 to 5 lands here. The value is taken as the transport
                // list, and the cast does not check element types. The list is then sent to the
                // route detail view model as a ShowTransportInformation event.
                val list = value as List<Nothing>
                val fragment = target as RouteDetailFragment
                fragment.viewModel.emitEvent(
                    RouteDetailViewModel.RouteDetailEvent.ShowTransportInformation(TransportInformationInputArg(list))
                )
                return Unit
            }
        }
    }
}

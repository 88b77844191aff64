/*
 * Runs one of several screen callbacks, chosen by the integer kind. Each branch casts the captured
 * object and the argument to the types it expects. It then either returns a navigation directions
 * object or does its work and returns Unit. Kind 5 is a URL-loading hook: it maps custom-scheme
 * URLs to navigation actions and returns a Boolean saying whether the URL was handled. Several
 * branches launch coroutines in a view model's scope, so their work can finish after invoke
 * returns. The caller must pair each kind with matching capture and value types, or a cast throws
 * ClassCastException.
 */
package app.ui.callbacks

import app.action.AnalyticsEventAction
import app.action.KeyValueAction
import app.action.MenuSettingAction
import app.action.NavigationAction
import app.action.PlainAction
import app.action.UserProfileAction
import app.geo.SharedHelpers.Companion.isKnownHost
import com.lanretix.naviwalkplus.domainmodel.billing.GooglePlayBillingFrom
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.MainActivity
import com.lanretix.naviwalkplus.diagram.drabera.DrabeRaFragment
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.map.MapSettingViewModel
import com.lanretix.naviwalkplus.mypage.top.TopNavDirections
import com.lanretix.naviwalkplus.poi.result.PoiResultDirections2
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailDirections
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabViewModel
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel
import com.lanretix.naviwalkplus.route.routemap.RouteMapFragment
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchConditionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import com.lanretix.naviwalkplus.uicommon.widget.web.SafeWebView
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel
import remoteconfig.RemoteConfigKey
import diagram.filter.DrabeRa
import kotlinx.coroutines.launch
import app.nav.navigateUp
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.FragmentResultSender
import app.navigation.sharedflow.NavigationTab
import analytics.bridge.NavigationType

/** Callbacks of several screens in one class; [kind] selects the body. */
class ActionLambda(val capture: Any?, val kind: Int) : Function1<Any?, Any?> {
    /**
     * Casts to generic types, such as the Pair in kind 5 and the function type in the fallback
     * branch, only check the outer class at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // The result is a NavDirections for kinds 0, 4, 7 and 10, a Boolean for kind 5, and Unit
        // otherwise.
        return when (kind) {
            // Kind 0 ignores value and returns the captured directions, so every call yields the
            // same object.
            0 -> capture as NavDirections
            1 -> {
                // The argument is ignored here; only the captured fragment is used.
                val fragment = capture as RouteMapFragment
                fragment.routeMapViewModel.logEvent(AnalyticsEvent.Tap(AnalyticsScreen.ROUTE_MAP, AnalyticsAction.SETTINGS, emptyMap()))
                // The tap is logged before navigating. The handler is given to the navigator,
                // which calls it for the map setting directions.
                ActionNavigator.ActionNavigatorDefaults.navigateTo(fragment, fragment, NavigationType.MODAL, UiEventHandler2(fragment, 1))
                Unit
            }
            2 -> {
                // The filter is sent back under the receiverFilterId from this fragment's input
                // args, and only then does the fragment navigate up.
                val filter = value as DrabeRa
                val fragment = capture as DrabeRaFragment
                FragmentResultSender.setResult(fragment.args.input.receiverFilterId, filter, fragment)
                fragment.navigateUp()
                Unit
            }
            3 -> {
                val condition = value as RouteSearchCondition
                val fragment = capture as RouteSearchConditionFragment
                val input = fragment.navArgs.input
                // Only NeedNavInputArg inputs carry a receiver id. For any other input the
                // condition is dropped and the screen simply closes.
                if (input is RouteSearchConditionInputArg.NeedNavInputArg) {
                    FragmentResultSender.setResult(input.receiverDestinationId, condition, fragment)
                }
                fragment.navigateUp()
                Unit
            }
            // Kind 4 builds route summary directions from the captured arg and ignores value.
            4 -> TopNavDirections.ToRouteSummary(capture as RouteSummaryInputArg.NormalRouteSummaryInputArg)
            5 -> {
                val webContent = capture as WebViewViewModel
                // Either part of the pair may be null. A null request gives a null url, which ends
                // in false below.
                val (webView, request) = value as Pair<WebView?, WebResourceRequest?>
                val url = request?.url
                // Custom schemes and app links are turned into navigation actions
                val action: NavigationAction? = if (url == null) {
                    null
                } else {
                    // Take a URL with scheme naviwalkplus, host close and query init=true: it
                    // gives Close(true), and without init it gives Close(false). Cases that read
                    // query parameters give null when a required one is missing. So does
                    // auTokenRefresh when the WebView has no current url. A null action then falls
                    // through to the known-host check.
                    when (url.scheme) {
                        "post" -> NavigationAction.PostOpinion(Uri.parse(url.schemeSpecificPart))
                        "tel" -> NavigationAction.Tel(url)
                        "mailto" -> NavigationAction.MailTo(url)
                        "naviwalkplus", "webviewcontrol" -> when (url.host) {
                            "auTokenRefresh" -> webView?.url?.let { NavigationAction.AuthTokenRefreshAndReload(Uri.parse(it)) }
                            "aulogin" -> NavigationAction.EmptyAction
                            "googlerestore" -> NavigationAction.ErrorAction
                            "close" -> NavigationAction.Close(url.getBooleanQueryParameter("init", false))
                            "repro" -> when (url.path) {
                                "/event" -> url.getQueryParameter("name")?.let { AnalyticsEventAction(AnalyticsEvent.Custom(it, emptyMap())) }
                                "/userprofile" -> KeyValueAction.fromUri(url)?.let { UserProfileAction(it.setting) }
                                else -> null
                            }
                            "browser", "linkbrowser" -> url.getQueryParameter("url")?.let { NavigationAction.OpenBrowser(Uri.parse(it)) }
                            "externalAccountLink" -> url.getQueryParameter("externalurl")?.let { externalUrl ->
                                val externalUri = Uri.parse(externalUrl)
                                // externalAccountLink needs both externalurl and checkurl, and
                                // googlepurchase needs both itemId and from; if either is absent
                                // the action is null.
                                url.getQueryParameter("checkurl")?.let { checkUrl ->
                                    NavigationAction.OpenBillingBrowser(externalUri, Uri.parse(checkUrl))
                                }
                            }
                            "termsofservice" -> url.getQueryParameter("version")?.let { NavigationAction.TermsAgree(it) }
                            "mileage" -> when (url.path) {
                                "/stepcount" -> MenuSettingAction.instance
                                "/stepcountexchange" -> PlainAction.instance
                                else -> null
                            }
                            "aulogout" -> NavigationAction.DefaultAction
                            "webview" -> url.getQueryParameter("url")?.let { NavigationAction.OpenNewWebView(Uri.parse(it)) }
                            "auanotherlogin" -> NavigationAction.SilentAction
                            "googlepurchase" -> url.getQueryParameter("itemId")?.let { itemId ->
                                url.getQueryParameter("from")?.let { from -> NavigationAction.GooglePlayBillingPurchase(itemId, GooglePlayBillingFrom(from)) }
                            }
                            else -> null
                        }
                        else -> null
                    }
                }
                if (action != null) {
                    // The action runs in a coroutine, so true is returned before handleAction
                    // finishes.
                    webContent.viewModelScope.launch { webContent.handleAction(action) }
                    true
                } else if (url != null && url.isKnownHost() && webView is SafeWebView) {
                    // Reached only for a URL with no action, whose host passes isKnownHost, shown
                    // in a SafeWebView.
                    webContent.loadWebViewWithHeader(url)
                    true
                } else {
                    // False covers null URLs, unmapped schemes, hosts and paths, and URLs that
                    // fail the host or SafeWebView check.
                    false
                }
            }
            6 -> {
                // The argument must be a non-null Boolean, or the cast throws.
                val enabled = value as Boolean
                val viewModel = capture as MapSettingViewModel
                // The setting is saved asynchronously, so invoke returns before the save
                // completes.
                viewModel.viewModelScope.launch { viewModel.mapSettingUseCase.first.saveBuilding3dVisible(enabled) }
                Unit
            }
            // Kind 7 builds diagram detail directions from the captured input and ignores value.
            7 -> PoiResultDirections2.ToDiagramDetail(capture as DiagramDetailInput)
            8 -> {
                val tab = value as NavigationTab
                val activity = capture as MainActivity
                // The captured activity switches to the bottom tab given by the tab's tabType.
                activity.selectBottomTab(tab.tabType)
                Unit
            }
            9 -> {
                val bitmap = value as Bitmap
                val fragment = capture as RouteDetailFragment
                val viewModel = fragment.viewModel
                // The save runs in a coroutine, and the review flag and tap event below do not
                // wait for it.
                viewModel.viewModelScope.launch { viewModel.imageSaveUseCase.saveBitmapWithName(bitmap, viewModel.imageSaveEvent) }
                // shouldShowInAppReview is only set to true here and never cleared, so a false
                // config value leaves any earlier value as it was.
                if (viewModel.remoteConfigUseCase.getBoolean(RemoteConfigKey.SHOULD_SHOW_IN_APP_REVIEW_WHEN_ROUTE_DETAIL_SAVE_IMAGE)) {
                    viewModel.shouldShowInAppReview = true
                }
                // The tap event is handed to the same view model's onResult after the save has
                // been started.
                fragment.viewModel.onResult(AnalyticsEvent.Tap(AnalyticsScreen.ROUTE_DETAIL, AnalyticsAction.SAVE_IMAGE, emptyMap()))
                Unit
            }
            // Kind 10 takes the input out of the captured ToTransportInformation action and
            // ignores value.
            10 -> RouteDetailDirections.ToTransportInformationDirections((capture as RouteDetailTabViewModel.RouteDetailTabAction.ToTransportInformation).input)
            else -> {
                (capture as () -> Unit).invoke()
                Unit
            }
        }
    }
}

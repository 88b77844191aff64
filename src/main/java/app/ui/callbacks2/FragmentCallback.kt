/*
 * Dispatches on the integer kind to one of twelve unrelated branches. Kinds 0–10 are handled
 * explicitly, and every other value falls to the menu branch. Each branch first casts target and
 * the argument to the types it expects, so a mismatched pair throws ClassCastException. Most
 * branches act on a fragment, view model or context and return Unit. Kind 2 instead returns an
 * ApiResult built from an auth response, and kinds 7 and 8 return navigation directions, so
 * callers of those kinds depend on the returned value.
 */
package app.ui.callbacks2

import app.auth.pref.startActivityIfResolved
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JsResult
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.bridge.NavigationType
import app.activity.LoginError
import app.activity.ApiResult
import app.auth.data.AuthRemoteSource
import app.di.ScrollRestoreListener
import app.mystation.NavigationInstallLambda
import app.mystation.NavigationMenuLambda
import app.nav.showFragmentDialog
import app.nav.showFragmentDialogWithDefaults
import app.navigation2.ReviewLauncher
import app.route4.InductionFunction
import app.route.ui.DialogNavigationFunction
import app.routesummary.ActionDispatcher
import app.routesummary.NavigationLambda
import app.routesummary.UiActionCallback
import app.routesummary.UiEventLambda
import app.style.TextValue
import app.ui.callbacks.ActionHandler
import app.ui.callbacks.EventDispatcher
import app.ui.callbacks.FragmentNavigationLambda
import app.ui.callbacks.UiEventHandler
import com.lanretix.naviwalkplus.R
import androidx.navigation.ActionOnlyNavDirections
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion.CongestionSydeLiaItem
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion.SydeLiaCongestionTabFragment
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion.SydeLiaCongestionTabUiModel
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse
import com.lanretix.naviwalkplus.infra.response.auth.AuthResponse
import com.lanretix.naviwalkplus.map.AroundSpotMapFragment
import com.lanretix.naviwalkplus.map.MapDirections
import com.lanretix.naviwalkplus.menu.MenuDirections
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import app.route4.Route
import com.lanretix.naviwalkplus.menu.MenuTopFragment
import com.lanretix.naviwalkplus.menu.MenuTopViewModel
import com.lanretix.naviwalkplus.menu.MenuTopViewModel.UiEvent
import com.lanretix.naviwalkplus.menu.mileage.StepCountMileageTopFragment
import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import com.lanretix.naviwalkplus.mypage.top.TopNavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.HomeOfficeEditInputArg
import com.lanretix.naviwalkplus.poi.addresslist.AddressListDirections
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryFragment
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel.RouteSummaryEvent
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiDetailConfirmInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiImageInputArg
import flow.mapping.PermissionType

/**
 * Single-argument callback shared by several screens; [kind] selects the behaviour and
 * [target] is the value it captured.
 */
class FragmentCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * The same instance always takes the same branch, because kind is fixed at construction. p1 is
     * reinterpreted per branch, so the caller must pass the argument type that matches the kind.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
0 -> {
    // The cast only checks that no real argument was passed. The permission result arrives under
    // the fragment's REQUESTKEY_SET_GOOGLE_FIT.
    p1 as Unit
    // The permission request carries the fragment's own request key, so the outcome is delivered
    // back under that key.
    val fragment = target as StepCountMileageTopFragment
    fragment.permissionViewModel.requestPermission(PermissionType.GOOGLE_FIT, fragment.REQUESTKEY_SET_GOOGLE_FIT)
    Unit
}

1 -> {
    val event = p1 as RouteSummaryViewModel.RouteSummaryEvent
    val fragment = target as RouteSummaryFragment
    // Every event is handled as a statement, and the branch returns Unit regardless of which event
    // arrived.
    when (event) {
        // 詳細画面
        is RouteSummaryEvent.ToRouteDetail -> fragment.navigateNormal(fragment, EventDispatcher(event, 1))
        // アプリ内ブラウザ画面
        is RouteSummaryEvent.ToWebView ->
            fragment.navigate(fragment, NavigationType.MODAL, ActionDispatcher(event, 0))
        // 日付選択ダイアログ
        is RouteSummaryEvent.ToRouteDatePicker -> fragment.navigateNormal(fragment, NavigationLambda(event, 0))
        // 検索条件ダイアログ画面
        is RouteSummaryEvent.ToRouteSearchCondition ->
            fragment.navigate(fragment, NavigationType.MODAL, UiEventLambda(event, 0))
        // 日陰ルートヘルプダイアログ
        is RouteSummaryEvent.ShowShadeRouteHelpDialog -> fragment.showFragmentDialog(event.uiModel)
        // 日陰ルートのアンケート
        is RouteSummaryEvent.ShowShadeRouteSurveyForm -> fragment.context?.let { context ->
            context.startActivityIfResolved(Intent(Intent.ACTION_VIEW, event.uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        // Empty is not ignored: it makes the search-condition view model ask for location
        // settings.
        RouteSummaryEvent.Empty -> {
            fragment.searchConditionViewModel.requestLocationSetting()
        }
        // 迂回解除ダイアログ
        RouteSummaryEvent.ShowClearDetourDialog -> {
            // Only a Yes button is configured, and pressing it runs a kind-0 UiActionCallback
            // bound to this fragment.
            fragment.showFragmentDialogWithDefaults(
                messageText = TextValue.fromResource(R.string.operation_info_clear_dialog_msg),
                positiveButtonRes = R.string.base_yes,
                positiveButtonAction = { UiActionCallback(fragment, 0)(it) }
            )
        }
        // アプリ内レビュー表示
        RouteSummaryEvent.ShowInAppReview -> fragment.activity?.let { ReviewLauncher.requestReview(it) }
    }
    Unit
}

2 -> {
    val response = p1 as AuthResponse
    target as AuthRemoteSource
    // The result depends on the response alone. target is only type-checked and is not otherwise
    // read.
    val result: ApiResult<*> = when (response) {
        is AuthResponse.AuthInfoResponse -> {
            val expiredAuIdToken = response.expiredAuIdToken
            // The checks run in order, so an expired token wins over an error. For example, a
            // response with expiredAuIdToken "x" and a non-null error yields Session.Expired
            // carrying "x". A null or empty token with no error yields SuccessResult of
            // response.info.
            when {
                !expiredAuIdToken.isNullOrEmpty() -> {
                    ApiResult.ErrorResult(LoginError.Session.Expired(authIdToken = expiredAuIdToken), null)
                }
                response.error != null -> {
                    ApiResult.ErrorResult(LoginError.Failed(), null)
                }
                else -> ApiResult.SuccessResult(response.info, null)
            }
        }
        is AuthResponse.AuthTokenRefreshResponse -> {
            when {
                // A token-refresh response never produces a success here. With retry set it maps
                // to Session.Expired with an empty token string, and otherwise to Failed.
                response.retry -> {
                    ApiResult.ErrorResult(LoginError.Session.Expired(authIdToken = ""), null)
                }
                else -> ApiResult.ErrorResult(LoginError.Failed(), null)
            }
        }
    }
    result
}

3 -> {
    val response = p1 as HomeOfficeConfirmResponse
    val fragment = target as MyPageTopFragment
    // The directions lambda runs only when the navigation helper invokes it, so the response is
    // captured rather than copied at this point.
    fragment.navigate(fragment, NavigationType.MODAL) {
        // The edit screen hands its result back to My Page's own destination.
        TopNavDirections.ToHomeOfficeEdit(HomeOfficeEditInputArg(R.id.myPageTopFragment, response))
    }
    Unit
}

4 -> {
    // The single source is wrapped in a one-element list, because the merge takes a list.
    val countdownDiagrams = listOf(p1 as NorvoRioSource)
    val vm = target as MyPageTopViewModel
    vm.mergeDiagramCountdowns(countdownDiagrams)
    Unit
}

5 -> {
    val model = p1 as SydeLiaCongestionTabUiModel
    val fragment = target as SydeLiaCongestionTabFragment
    val recyclerView = fragment.binding.listView
    // A new adapter and section are created on every call, replacing whatever adapter the list
    // held before.
    val adapter: com.xwray.groupie.GroupAdapter<com.xwray.groupie.GroupieViewHolder> = com.xwray.groupie.GroupieAdapter()
    val section = com.xwray.groupie.Section()
    adapter.add(section)
    val items = model.items.map { item -> CongestionSydeLiaItem(item) }
    section.update(items)
    recyclerView.adapter = adapter
    
    // The scroll is applied immediately only when the list has been laid out and no layout is
    // pending. Otherwise ScrollRestoreListener waits for a layout change, so the position is not
    // applied to a list whose size is not yet known. Offset 0 places the item at
    // initialListTopIndex flush with the top.
    if (recyclerView.isLaidOut && !recyclerView.isLayoutRequested) {
        // A null layout manager skips the scroll, while a layout manager that is not a
        // LinearLayoutManager throws.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        layoutManager?.scrollToPositionWithOffset(model.initialListTopIndex, 0)
    } else {
        recyclerView.addOnLayoutChangeListener(ScrollRestoreListener(recyclerView, model))
    }
    Unit
}

6 -> {
    p1 as com.afollestad.materialdialogs.MaterialDialog
    // The dialog argument is only type-checked. A null JsResult makes this branch a no-op, and
    // otherwise the page's JavaScript dialog is confirmed.
    val result = target as JsResult?
    result?.confirm()
    Unit
}

7 -> {
    // The companion is passed only as the receiver type. The returned directions carry the
    // captured confirm argument.
    p1 as AddressListDirections.Companion
    val arg = target as PoiDetailConfirmInputArg
    AddressListDirections.ToPoiDetailConfirm(arg)
}

8 -> {
    p1 as MapDirections.Companion
    val fragment = target as AroundSpotMapFragment
    // Of the fragment's input argument, only centerPoi is used, and it seeds a from-map POI
    // search.
    val args = fragment.navArgs.inputArg
    MapDirections.ToPoiSearch(PoiSearchTypeParameter.FromMap(args.centerPoi))
}

9 -> {
    val uri = p1 as Uri
    val context = target as Context
    // FLAG_ACTIVITY_NEW_TASK lets the view intent start from a context that is not an Activity.
    // startActivityIfResolved is given the intent whether or not any app can handle the URI.
    context.startActivityIfResolved(Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    Unit
}

10 -> {
    val arg = p1 as PoiImageInputArg
    val fragment = target as PoiResultItemFragment
    // The image argument is wrapped in a kind-6 UiEventHandler, which supplies the navigation for
    // this screen.
    fragment.navigateNormal(fragment, UiEventHandler(arg, 6))
    Unit
}

else -> {
    // Any kind outside 0–10 reaches this branch, so an unexpected kind surfaces as a failed cast
    // to a menu event.
    val event = p1 as MenuTopViewModel.UiEvent
    val fragment = target as MenuTopFragment
    when (event) {
        // Login prompt and home screen use prebuilt navigation lambdas with kinds 3 and 4. The
        // other events build their directions inline.
        UiEvent.ToLoginPrompt -> fragment.navigateNormal(fragment, NavigationMenuLambda(3))
        UiEvent.ToHomeScreen -> fragment.navigateNormal(fragment, NavigationInstallLambda(4))
        // The membership registration page, as the members-only rows lead a free member to it.
        UiEvent.ToMemberRegistration -> fragment.navigateNormal(fragment) {
            // The member-registration entry always uses the APPEAL_TOTAL_NAVI induction function.
            // ToMemberInduction below uses the function carried by the event.
            MenuDirections.ToWebViewDirections(WebViewInputArg.create(Route.MemberInduction(InductionFunction.APPEAL_TOTAL_NAVI), false))
        }
        is UiEvent.ToValdeVanDelete -> fragment.navigateNormal(fragment) { MenuDirections.ToValdeVanDirections(event.input) }
        is UiEvent.ToMyPoiList -> fragment.navigateNormal(fragment) { MenuDirections.ToMyPoiListDirections(event.screenType) }
        is UiEvent.ToMyStationList -> fragment.navigateNormal(fragment) { MenuDirections.ToMyStationListDirections(event.input) }
        // ToSearchScreen navigates through the to_operation_notification_setting action id, with
        // no arguments.
        UiEvent.ToSearchScreen -> fragment.navigateNormal(fragment) { ActionOnlyNavDirections(R.id.to_operation_notification_setting) }
        is UiEvent.ToMemberInduction -> fragment.navigateNormal(fragment) {
            MenuDirections.ToWebViewDirections(WebViewInputArg.create(Route.MemberInduction(event.function), false))
        }
        is UiEvent.ToWebView -> fragment.navigateNormal(fragment) { MenuDirections.ToWebViewDirections(event.input) }
        is UiEvent.ShowDialog -> { fragment.showFragmentDialog(uiModel = event.dialogUiModel); Unit }
    }
    // The when result is discarded, so every menu event returns Unit to the caller.
    Unit
}
        }
    }
}

/*
 * Routes one incoming value to a UI handler chosen by the integer kind fixed at construction,
 * casting the captured target and the argument to the types that branch expects. Kinds 1 and 9 and
 * the fallback branch return navigation directions built from the target, and the other branches
 * show dialogs, navigate, update view model state or drive a web view, then return Unit. If the
 * kind does not match the runtime types of target or argument, the casts throw ClassCastException.
 * Effect and event values are checked against listed subtypes, and a value matching none of them
 * throws NoWhenBranchMatchedException.
 */
package app.ui.callbacks

import app.navigation.sharedflow.FragmentResultSender
import android.content.Intent
import androidx.navigation.NavDirections
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.navigation.NavTab
import androidx.navigation.ActionOnlyNavDirections
import app.navigation.MixedActionLambda
import com.afollestad.materialdialogs.MaterialDialog as DialogEvent
import app.route4.InductionFunction
import app.auth.pref.startActivityIfResolved
import app.nav.SnackbarHelper
import app.nav.navigateUp
import app.nav.scrollToTop
import app.nav.showActivityDialog
import app.nav.showActivityDialogWithDefaults
import app.nav.showErrorDialog
import app.nav.showFragmentDialogWithDefaults
import app.poi.detail.searchCurrentLocationPoi
import app.mypage.MultiActionLambda
import app.mypage.NavigationLambda
import app.handlers.FragmentCallbackLambda
import app.poi.searchtop.MemberTypeNavigator
import app.route.actions.HistoryActionCallback
import app.route.actions.SearchConditionEventHandler
import app.routesummary.RouteScreenActionHandler
import app.route.ui.ErrorDialogUiModel
import app.style.TextValue
import app.ui.layout.ScrollOnLayoutListener
import analytics.bridge.NavigationType
import auth.AuthSharedViewModel
import auth.handleAuthSuccessDialog
import flow.mapping.SettingResult
import navigation.NavigationActivity
import kotlinx.coroutines.launch
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragment
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram.DiagramSydeLiaItem
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram.SydeLiaDiagramTabFragment
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram.SydeLiaDiagramTabUiModel
import com.lanretix.naviwalkplus.diagram.transportdirection.TransportDirectionFragment
import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultDirections2
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragmentDirections
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailDirections
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabViewModel
import com.lanretix.naviwalkplus.route.routemap.RouteMapFragment
import com.lanretix.naviwalkplus.route.routemap.RouteMapFragmentDirections
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import com.lanretix.naviwalkplus.uicommon.parameter.MapSettingInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AroundWeatherInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiSearchResultListInputArg
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel.UiEvent
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewAction

/**
 * Single-argument callback that runs one of several UI handlers, selected by [kind],
 * against the captured [target].
 */
@Suppress("UNUSED_VARIABLE")
class UiEventHandler2(
  val target: Any,
  val kind: Int,
) : Function1<Any?, Any?> {
  /**
   * The argument's type depends on kind, and the cast at the top of each branch fails at once with
   * ClassCastException when the caller passes the wrong type. The result is either Unit or a
   * NavDirections value for the caller to navigate with.
   */
  override operator fun invoke(p1: Any?): Any? {
    val target = this.target
    // Kinds 0 through 11 have their own branches, and every other value, including negatives,
    // reaches the else branch, which requires a RouteDetailTabAction target.
    return when (kind) {
      0 -> {
        val s = p1 as Unit
        target as DiagramDetailFragment
        val message = TextValue.fromResId(2131952240)
        // The positive button delegates to FragmentEventHandler with kind 0, bound to this same
        // fragment. The negative button is given only a label and no action here.
        target.showFragmentDialogWithDefaults(TextValue.ResourceText(2131952238), message, positiveButtonRes = 2131952354, positiveButtonAction = { FragmentEventHandler(target, 0)(it) }, negativeButtonRes = 2131951723)
        Unit
      }
      1 -> {
        val s = p1 as RouteMapFragmentDirections.Companion
        target as RouteMapFragment
        // The argument is only type-checked. The map-setting input passes false as its first value
        // and copies the shade-route flag from this fragment's navigation input.
        return RouteMapFragmentDirections.ToMapSetting(MapSettingInputArg(false, target.navArgs.input.mapRequest.shouldShowShadeRouteInfo))
      }
      2 -> {
        val s = p1 as DialogEvent
        target as DiagramHistoryListFragment
        // The dialog argument is not used further. Navigation is modal, and MixedActionLambda with
        // kind 0 builds the destination.
        target.navigate(target, NavigationType.MODAL, MixedActionLambda(0))
        Unit
      }
      3 -> {
        val s = p1 as Boolean
        target as RouteSearchConditionFragment
        val conditionFlow = target.viewModel.searchCondition
        // A current search condition is required. If the flow holds null, this throws
        // IllegalArgumentException and nothing is written.
        val condition = conditionFlow.value ?: throw IllegalArgumentException("Required value was null.".toString())
        val carCondition = condition.carCondition
        // Only the car condition changes: its first component is kept and its second is replaced
        // by the incoming boolean. For example, with s true and the old second component false,
        // the new condition differs from the old one in that single field. Assigning a new copy to
        // the flow publishes the change.
        conditionFlow.value = condition.copy(carCondition = carCondition.copy(carCondition.component1(), s))
        Unit
      }
      4 -> {
        val s = p1 as Unit
        target as MyPageTopFragment
        val vm = target.tabViewModel
        // MY_PAGE is removed from the active tabs before the four data loads start and before the
        // list scrolls back to the top.
        vm.activeTabs.remove(NavTab.MY_PAGE)
        val vm1 = target.myPageViewModel
        vm1.loadDiagramCountdowns(false)
        vm1.fetchMyStationInformation()
        vm1.fetchCurrentLocationWeather(false)
        vm1.fetchGoHome()
        val rv = target.binding.recyclerView
        rv.scrollToTop()
        Unit
      }
      5 -> {
        val uiModel = p1 as SydeLiaDiagramTabUiModel
        target as SydeLiaDiagramTabFragment
        val rv = target.binding.listView
        // A new adapter with a single Section is built on every emission, so it replaces whatever
        // adapter the list held before.
        val fa = GroupieAdapter()
        val section = Section()
        fa.add(section)
        val list = uiModel.items
        // The capacity hint is the item count when items is a Collection, otherwise 10.
        val itemList = ArrayList<DiagramSydeLiaItem>((list as? Collection<*>)?.size ?: 10)
        for (item in list) {
          // Each row gets its own HistoryActionCallback with kind 1, bound to the fragment and
          // that row's item.
          itemList.add(DiagramSydeLiaItem(item, HistoryActionCallback(target, item, 1)))
        }
        section.update(itemList)
        rv.setAdapter(fa)
        // The scroll runs at once only when the list is already laid out and no layout is pending.
        // Otherwise ScrollOnLayoutListener receives the ui model to apply after layout. For
        // example, with initialListTopIndex 5, item 5 is placed at the top with offset 0.
        if (rv.isLaidOut() && !rv.isLayoutRequested()) {
          // The nullable cast skips the scroll when there is no layout manager. A layout manager
          // that is not a LinearLayoutManager throws ClassCastException.
          val layoutManager = rv.getLayoutManager() as LinearLayoutManager?
          if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(uiModel.initialListTopIndex, 0)
          }
        } else {
          rv.addOnLayoutChangeListener(ScrollOnLayoutListener(rv, uiModel))
        }
        Unit
      }
      6 -> {
        val s = p1 as DialogEvent
        target as AuthSharedViewModel
        // The dialog argument is unused. The success handling runs in the view model's coroutine
        // scope, so its lifetime is tied to the view model rather than to a screen.
        target.viewModelScope.launch { target.handleAuthSuccessDialog() }
        Unit
      }
      7 -> {
        val s = p1 as ErrorDialogUiModel
        target as TransportDirectionFragment
        // The error ui model is passed unchanged to the fragment's error dialog.
        target.showErrorDialog(s)
        Unit
      }
      8 -> {
        val s = p1 as SettingResult
        target as PoiResultContainerFragment
        // Granted starts a current-location search on the view model's scope, and Denied leaves
        // the screen. Any other SettingResult throws NoWhenBranchMatchedException.
        if (s == SettingResult.Granted) {
          val consumer = target.viewModel
          consumer.viewModelScope.launch { consumer.searchCurrentLocationPoi() }
        } else {
          if (s !is SettingResult.Denied) {
            throw NoWhenBranchMatchedException()
          }
          target.navigateUp()
        }
        Unit
      }
      9 -> {
        val s = p1 as PoiResultDirections2.Companion
        target as AroundWeatherInputArg.WithCoordinate
        // The captured target is itself the weather input, so it becomes the destination's
        // argument without conversion.
        return PoiResultDirections2.ToPoiAroundWeather(target)
      }
      10 -> {
        val s = p1 as PoiSearchTopViewModel.Effect
        target as PoiSearchTopFragment
        if (s is PoiSearchTopViewModel.Effect.ResultPicked) {
          target.navigate(target, NavigationType.MODAL, NavigationLambda(s, 9))
        } else if (s is PoiSearchTopViewModel.Effect.ShowPoiDetail) {
          target.navigate(target, NavigationType.AFTER_MODAL, MultiActionLambda(s, 5))
        } else if (s is PoiSearchTopViewModel.Effect.ShowPoiResult) {
          val parameter = s.parameter
          // A FreeWord parameter builds a FreeWord input and a Category parameter builds a
          // Category input. Any other parameter type returns Unit from invoke without navigating.
          val isFreeWord = parameter is PoiResultParameter.FreeWord
          val searchType = s.searchType
          val input: PoiSearchResultListInputArg
          if (isFreeWord) {
            input = PoiSearchResultListInputArg.FreeWord((parameter as PoiResultParameter.FreeWord), searchType.poiType, searchType.receiverNavigationId)
          } else {
            if (parameter !is PoiResultParameter.Category) {
              return Unit
            }
            input = PoiSearchResultListInputArg.Category(parameter, searchType.poiType, searchType.receiverNavigationId)
          }
          // FragmentEventHandler with kind 8 turns the prepared input into the destination for
          // normal navigation.
          target.navigateNormal(target, FragmentEventHandler(input, 8))
        } else if (s is PoiSearchTopViewModel.Effect.ShowAddressList) {
          target.navigateNormal(target, SearchConditionEventHandler(s, 7))
        } else if (s is PoiSearchTopViewModel.Effect.ShowMyPoiScreen) {
          val pair = s.memberAndScreenType
          val memberType = pair.first
          val screenType = pair.second
          val defaultFunction = InductionFunction.NAVI_TOP_ROUTE_WALK
          val navigator = MemberTypeNavigator()
          val block = { it: PoiSearchTopFragmentDirections.Companion -> FragmentEventHandler(screenType, 9)(it) as NavDirections }
          // The destination depends on membership. The call receives the member type,
          // FREE_WORD_MY_POI, a fresh MemberTypeNavigator, and a block that builds directions from
          // the screen type through FragmentEventHandler with kind 9, cast to NavDirections.
          target.navigateByMembership(target, NavigationType.NORMAL, memberType, InductionFunction.FREE_WORD_MY_POI, navigator, block)
        } else if (s is PoiSearchTopViewModel.Effect.RequestHomeOfficeRegistration) {
          target.navigateNormal(target, RouteScreenActionHandler(s, 9))
        } else if (s is PoiSearchTopViewModel.Effect.ToMemberInduction) {
          target.navigateNormal(target, FragmentCallbackLambda(2, s.route))
        } else if (s is PoiSearchTopViewModel.Effect.ToWebViewEffect) {
          target.navigateNormal(target, FragmentNavigationLambda(s, 5))
        } else if (s is PoiSearchTopViewModel.Effect.ShowMessage) {
          target.showFragmentDialogWithDefaults(s.message)
        } else {
          if (s !is PoiSearchTopViewModel.Effect.SetResult) {
            throw NoWhenBranchMatchedException()
          }
          // The result is sent to the receiver's navigation id first, and then the fixed
          // action-only navigation runs.
          FragmentResultSender.setResult(s.searchType.receiverNavigationId, s.result, target)
          target.navigateNormal(target) { ActionOnlyNavDirections(2131297155) }
        }
        Unit
      }
      11 -> {
        val s = p1 as UiEvent
        target as NavigationActivity
        if (s is UiEvent.WebViewTransition) {
          val action = s.action
          // Each web view action maps to one effect: page and HTML loads go to the bound web view,
          // while browser, phone and mail actions start intents with VIEW, DIAL and SENDTO.
          if (action is WebViewAction.LoadPage) {
            val webView = target.binding.webView
            webView.loadUrlWithHeaders(action.uri, action.header)
          } else if (action is WebViewAction.OpenBrowser) {
            val uri = action.uri
            // Only the browser intent carries FLAG_ACTIVITY_NEW_TASK; the phone and mail intents
            // are started without extra flags.
            val i = Intent("android.intent.action.VIEW", uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            target.startActivityIfResolved(i)
          } else if (action is WebViewAction.LaunchPhone) {
            val uri = action.uri
            target.startActivityIfResolved(Intent("android.intent.action.DIAL", uri))
          } else if (action is WebViewAction.LaunchMail) {
            val uri = action.uri
            target.startActivityIfResolved(Intent("android.intent.action.SENDTO", uri))
          } else if (action is WebViewAction.LoadHtml) {
            target.binding.webView.loadHtmlData(action.html)
          } else if (action is WebViewAction.Close) {
            val state = target.stateViewModel
            val flow = state.campaignVisibleState
            // This retries compareAndSet until the value it read is replaced without interference,
            // so campaignVisibleState always ends false even when other writers race with it.
            while (true) {
              val value = flow.value
              if (flow.compareAndSet(value, false)) {
                break
              }
            }
          } else if (action is WebViewAction.OpenNewWebView) {
            val uri = action.uri
            val webContent = target.webViewModel
            // The new page is requested before campaignVisibleState is set to true with the same
            // retry loop.
            webContent.loadWebViewWithHeader(uri)
            val state = target.stateViewModel
            val flow = state.campaignVisibleState
            while (true) {
              val value = flow.value
              if (flow.compareAndSet(value, true)) {
                break
              }
            }
          } else if (action != WebViewAction.Reset) {
            throw NoWhenBranchMatchedException()
          }
        } else if (s == UiEvent.CloseEvent) {
          // CloseEvent leads to a location permission request on the activity.
          target.requestLocationPermission()
        } else if (s is UiEvent.ShowDialog) {
          target.showActivityDialog(s.uiModel)
        } else if (s is UiEvent.ShowErrorDialog) {
          val msg = s.uiModel
          val buttonRes = msg.buttonRes
          // The same click action is used for the positive button and for cancel, while dismissal
          // by pause has its own action.
          target.showActivityDialogWithDefaults(msg.message, msg.title, positiveButtonRes = buttonRes, positiveButtonAction = msg.cancelOrButtonClickAction, cancelAction = msg.cancelOrButtonClickAction, onDismissByPauseAction = msg.onDismissByPauseAction)
        } else if (s is UiEvent.ShowSnackbar) {
          val root = target.binding.root
          SnackbarHelper.showActivitySnackbar(target, root, s.uiModel)
        } else if (s != UiEvent.DismissEvent
          && s !is UiEvent.StartAuth
          && s !is UiEvent.StartAuthTokenRefresh
          && s !is UiEvent.StartGooglePlayPurchase
          && s != UiEvent.ErrorEvent) {
          throw NoWhenBranchMatchedException()
        }
        Unit
      }
      else -> {
        val s = p1 as RouteDetailDirections.Companion
        target as RouteDetailTabViewModel.RouteDetailTabAction
        // The action is cast first to the general type and then to ToCarRouteFare, so any other
        // action subtype throws ClassCastException before the directions are built.
        val input = (target as RouteDetailTabViewModel.RouteDetailTabAction.ToCarRouteFare).input
        return RouteDetailDirections.ToCarRouteFareDirections(input)
      }
    }
  }
}

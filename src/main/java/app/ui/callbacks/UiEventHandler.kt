/*
 * A single callback class that runs one of several UI actions, chosen by the integer closureSite
 * given at construction. Each branch of invoke casts the captured target and the argument p1 to
 * the types it expects, then acts on them. Branches 0 to 4 and 7 change views, view models or
 * navigation and return Unit. Branches 5, 6 and the fallback do no work themselves; they only
 * build a navigation directions object from the target and return it. Branch 7 is the largest: it
 * turns MainActivity effects into destination ids with optional Bundles, toggles a boot receiver,
 * resets bottom tabs or refreshes a token. Any closureSite other than 0 to 7 reaches the
 * route-detail fare branch.
 */
package app.ui.callbacks

import app.auth.pref.startActivityIfResolved
import analytics.bridge.NavigationType
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.viewModelScope
import app.action.RouteAction
import app.adapters.bindLayoutMarginEnd
import app.norvorio.NavigationActionMapper
import app.nav.navigateTo
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.NavigationSharedViewModel
import app.route.actions.UpdateDisplayPickupRouteSuspend
import androidx.lifecycle.ViewModelProvider
import auth.AuthSharedViewModel
import com.lanretix.naviwalkplus.MainActivity
import com.lanretix.naviwalkplus.MainActivityViewModel
import com.lanretix.naviwalkplus.MainActivityViewModel.Action
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopFragment
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultDirections2
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailDirections
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabViewModel
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver.EvtaTecResetBootReceiver
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramTabTopInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiImageInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiMapResultListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteMapInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchConditionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.SlideRouteSearchInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import com.lanretix.naviwalkplus.uicommon.widget.web.ShowLoginByAnotherAuIdDialog
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.navigation.NavTab as BottomTab
import tabs.toBottomTab
import app.route4.Route

/**
 * Single-argument callback that runs the UI action selected by [closureSite] on [target].
 */
class UiEventHandler(private val target: Any?, private val closureSite: Int) : (Any?) -> Any? {
    /**
     * The when is an expression, so the last value of the chosen branch is the result. Every
     * branch casts p1 before doing anything else, so a closureSite paired with the wrong argument
     * type throws ClassCastException before any UI change. A null p1 also fails there, because
     * none of the p1 casts is to a nullable type.
     */
    override fun invoke(p1: Any?): Any? = when (closureSite) {
        1 -> {
            // The argument must be Unit. It carries no data; it only triggers the modal navigation
            // below.
            p1 as Unit
            val b = target
            val result = b as NorvoRioSettingFragment
            // The settings fragment is passed as both of the first two arguments of navigateTo,
            // together with the MODAL navigation type and a NavigationActionMapper built from 0.
            ActionNavigator.ActionNavigatorDefaults.navigateTo(
                result,
                result,
                NavigationType.MODAL, NavigationActionMapper(0)
            )
            Unit
        }
        0 -> {
            // Rebuilds the fragment's tab container from the delivered ui model each time this
            // branch runs.
            val ui = p1 as DiagramDetailResultUiModel
            val b = target
            val result = b as DiagramDetailFragment
            result.binding.tabContainer.apply {
                // Clearing first keeps repeated deliveries of the model from stacking duplicate
                // information views in the container.
                removeAllViews()
                // Each section that is non-null adds one information view, so the container ends
                // with zero, one or two children. The minoTo view is added first and the transport
                // information view second. Each view gets its own click action built around the
                // fragment and that section.
                ui.minoToModel?.let {
                    addView(result.createInformationView(it.title, FragmentActionHandler2(result, it, 0)))
                }
                ui.transportInformation?.let {
                    addView(result.createInformationView(it.titleText, CallbackAction(0, it, result)))
                }
                // Example: if both sections are null, childCount is 0 and the container is set to
                // GONE, so it also gives up its layout space. With one or two children it becomes
                // VISIBLE.
                visibility = if (childCount > 0) View.VISIBLE else View.GONE
            }
            Unit
        }
        2 -> {
            val isDisplayed = p1 as Boolean
            val b = target
            val result = b as RouteSearchConditionFragment
            val viewModel = result.viewModel
            // The update runs in viewModelScope, so it continues after this callback returns and
            // is cancelled when the view model is cleared. The boolean is passed unchanged to
            // UpdateDisplayPickupRouteSuspend.
            viewModel.viewModelScope.launch { UpdateDisplayPickupRouteSuspend(viewModel, isDisplayed).invoke() }
            Unit
        }
        3 -> {
            val p = p1 as UiEvent
            val b = target
            val result = b as WebViewViewModel
            // The ShowLoginByAnotherAuIdDialog instance is built with the view model and a null
            // second argument. It is then cast to a suspend CoroutineScope block and launched in
            // the view model's scope.
            result.viewModelScope.launch(block = ShowLoginByAnotherAuIdDialog(result, null) as suspend CoroutineScope.() -> Unit)
            Unit
        }
        4 -> {
            val isVisible = p1 as Boolean
            val b = target
            val result = b as OperationTopFragment
            result.binding.apply {
                // The filter menu item and the search margin react in opposite ways. If isVisible
                // is true, the item is hidden and the search view's end margin becomes the toolbar
                // search dimension; if false, the item is shown and the margin drops to 0f.
                toolbar.menu.findItem(R.id.menuTransportFilteringSetting).isVisible = !isVisible
                searchView.bindLayoutMarginEnd(if (isVisible) result.resources.getDimension(R.dimen.curem_toolbar_search_margin) else 0f)
            }
            Unit
        }
        5 -> {
            val directions = p1 as PoiResultDirections2.Companion
            val b = target
            val inputArg = b as PoiMapResultListInputArg
            // Builds the directions to the POI map result list from the captured input argument
            // and returns it; no navigation is started in this branch.
            PoiResultDirections2.ToPoiMapResultList(inputArg)
        }
        6 -> {
            val directions = p1 as PoiResultDirections2.Companion
            val b = target
            val arg = b as PoiImageInputArg
            // Builds the directions to the POI image list from the captured argument and returns
            // it, again without navigating here.
            PoiResultDirections2.ToPoiImageList(arg)
        }
        7 -> {
            // Effects come from MainActivityViewModel and are handled on the activity. Each effect
            // type below does one distinct job: open a deep-link destination, show a web view,
            // reset navigation, toggle a component or refresh auth.
            val effect = p1 as MainActivityViewModel.Effect
            val b = target
            val result = b as MainActivity
            when (effect) {
                is MainActivityViewModel.Effect.DeepLink -> {
                    // Each deep-link action maps to one fixed destination id. Actions that carry
                    // input pack it into a Bundle first, while object actions pass a null Bundle.
                    val action = effect.type
                    when (action) {
                        is Action.RouteMap -> result.navigateTo(2131297503, null)
                        Action.ShadeMap -> result.navigateTo(2131297512, null)
                        Action.MileageTop -> result.navigateTo(2131297507, null)
                        Action.StepCountMileageTop -> {
                            // This input is built here from Route.MileageTopRoute and the flag
                            // true; the action itself carries no input.
                            val input = WebViewInputArg.create(Route.MileageTopRoute, true)
                            val bundle = Bundle()
                            // The check is made on the class, not the instance, so its outcome is
                            // fixed per type. Parcelable wins if the class implements both
                            // interfaces. A class with neither throws
                            // UnsupportedOperationException before navigateTo runs. The same
                            // pattern is repeated for each input type below.
                            if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                                bundle.putParcelable("input", input as Parcelable)
                            } else {
                                if (!Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                                    throw UnsupportedOperationException(WebViewInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                                }
                                bundle.putSerializable("input", input as Serializable)
                            }
                            // This destination id is shared with Action.WebView and the
                            // ShowWebView effect, which differ only in how the WebViewInputArg is
                            // obtained.
                            result.navigateTo(2131297517, bundle)
                        }
                        Action.EvtaTecEdit -> result.navigateTo(2131297461, null)
                        is Action.RouteDetail -> {
                            // A RouteDetail deep link is resolved one step further through the
                            // RouteAction it wraps.
                            val routeAction = action.action
                            when (routeAction) {
                                is RouteAction.RouteSummary -> {
                                    val input = routeAction.routeSummaryInputArg
                                    val bundle = Bundle()
                                    if (Parcelable::class.java.isAssignableFrom(RouteSummaryInputArg::class.java)) {
                                        bundle.putParcelable("input", input as Parcelable)
                                    } else {
                                        if (!Serializable::class.java.isAssignableFrom(RouteSummaryInputArg::class.java)) {
                                            throw UnsupportedOperationException(RouteSummaryInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                                        }
                                        bundle.putSerializable("input", input as Serializable)
                                    }
                                    // Same destination id and Bundle key as the top-level
                                    // Action.RouteSummary branch, so both paths produce the same
                                    // navigation call.
                                    result.navigateTo(2131297499, bundle)
                                }
                                is RouteAction.SlideRouteSummary -> {
                                    val inputArg = routeAction.slideRouteSearchInputArg
                                    val bundle = Bundle()
                                    if (Parcelable::class.java.isAssignableFrom(SlideRouteSearchInputArg::class.java)) {
                                        // This input goes under the key inputArg, unlike the input
                                        // key used by the summary branch.
                                        bundle.putParcelable("inputArg", inputArg as Parcelable)
                                    } else {
                                        if (!Serializable::class.java.isAssignableFrom(SlideRouteSearchInputArg::class.java)) {
                                            throw UnsupportedOperationException(SlideRouteSearchInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                                        }
                                        bundle.putSerializable("inputArg", inputArg as Serializable)
                                    }
                                    result.navigateTo(2131297505, bundle)
                                }
                            }
                        }
                        is Action.RouteSummary -> {
                            val input = action.input
                            val bundle = Bundle()
                            if (Parcelable::class.java.isAssignableFrom(RouteSummaryInputArg::class.java)) {
                                bundle.putParcelable("input", input as Parcelable)
                            } else {
                                if (!Serializable::class.java.isAssignableFrom(RouteSummaryInputArg::class.java)) {
                                    throw UnsupportedOperationException(RouteSummaryInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                                }
                                bundle.putSerializable("input", input as Serializable)
                            }
                            result.navigateTo(2131297499, bundle)
                        }
                        is Action.RouteSearchCondition -> {
                            val input = action.input
                            val bundle = Bundle()
                            if (Parcelable::class.java.isAssignableFrom(RouteSearchConditionInputArg::class.java)) {
                                bundle.putParcelable("input", input as Parcelable)
                            } else {
                                if (!Serializable::class.java.isAssignableFrom(RouteSearchConditionInputArg::class.java)) {
                                    throw UnsupportedOperationException(RouteSearchConditionInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                                }
                                bundle.putSerializable("input", input as Serializable)
                            }
                            // The search condition input is stored under the key input before
                            // navigating.
                            result.navigateTo(2131297496, bundle)
                        }
                        is Action.RouteMap -> {
                            val input = action.input
                            val bundle = Bundle()
                            if (Parcelable::class.java.isAssignableFrom(RouteMapInputArg::class.java)) {
                                bundle.putParcelable("input", input as Parcelable)
                            } else {
                                if (!Serializable::class.java.isAssignableFrom(RouteMapInputArg::class.java)) {
                                    throw UnsupportedOperationException(RouteMapInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                                }
                                bundle.putSerializable("input", input as Serializable)
                            }
                            result.navigateTo(2131297495, bundle)
                        }
                        is Action.DiagramTop -> {
                            val inputArg = action.input
                            val bundle = Bundle()
                            if (Parcelable::class.java.isAssignableFrom(DiagramTabTopInputArg::class.java)) {
                                // Unlike the other branches, this one casts to nullable types and
                                // has no throwing else. A class implementing neither interface
                                // leaves the Bundle empty, and navigation still happens.
                                bundle.putParcelable("inputArg", inputArg as Parcelable?)
                            } else if (Serializable::class.java.isAssignableFrom(DiagramTabTopInputArg::class.java)) {
                                bundle.putSerializable("inputArg", inputArg as Serializable?)
                            }
                            result.navigateTo(2131297454, bundle)
                        }
                        is Action.Diagram -> {
                            val input = action.input
                            val bundle = Bundle()
                            // The diagram detail input follows the same
                            // Parcelable-then-Serializable rule and is stored under the key input.
                            if (Parcelable::class.java.isAssignableFrom(DiagramDetailInput::class.java)) {
                                bundle.putParcelable("input", input as Parcelable)
                            } else {
                                if (!Serializable::class.java.isAssignableFrom(DiagramDetailInput::class.java)) {
                                    throw UnsupportedOperationException(DiagramDetailInput::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                                }
                                bundle.putSerializable("input", input as Serializable)
                            }
                            result.navigateTo(2131297451, bundle)
                        }
                        is Action.WebView -> {
                            val input = action.input
                            val bundle = Bundle()
                            if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                                bundle.putParcelable("input", input as Parcelable)
                            } else {
                                if (!Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                                    throw UnsupportedOperationException(WebViewInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                                }
                                bundle.putSerializable("input", input as Serializable)
                            }
                            result.navigateTo(2131297517, bundle)
                        }
                        is Action.OpenBrowser -> {
                            // FLAG_ACTIVITY_NEW_TASK starts the view intent for the action's uri
                            // in its own task. The intent is handed to startActivityIfResolved
                            // rather than to startActivity directly.
                            val intent = Intent(Intent.ACTION_VIEW, action.uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            result.startActivityIfResolved(intent)
                        }
                        is Action.MinoToDetail -> {
                            val input = action.input
                            val bundle = Bundle()
                            // The MinoTo detail input is packed the same way and stored under the
                            // key input.
                            if (Parcelable::class.java.isAssignableFrom(MinoToDetailInputArg::class.java)) {
                                bundle.putParcelable("input", input as Parcelable)
                            } else {
                                if (!Serializable::class.java.isAssignableFrom(MinoToDetailInputArg::class.java)) {
                                    throw UnsupportedOperationException(MinoToDetailInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                                }
                                bundle.putSerializable("input", input as Serializable)
                            }
                            result.navigateTo(2131297474, bundle)
                        }
                        Action.OperationNotificationSetting -> result.navigateTo(2131297477, null)
                        // The home/office setting (to_home_office_setting), for a paid member.
                        Action.HomeOfficeSetting -> result.navigateTo(2131297460, null)
                    }
                }
                is MainActivityViewModel.Effect.ShowWebView -> {
                    // Handled like the WebView deep link, except that the input comes from
                    // effect.inputArg.
                    val input = effect.inputArg
                    val bundle = Bundle()
                    if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                        bundle.putParcelable("input", input as Parcelable)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                            throw UnsupportedOperationException(WebViewInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                        bundle.putSerializable("input", input as Serializable)
                    }
                    result.navigateTo(2131297517, bundle)
                }
                is MainActivityViewModel.Effect.NavigateGlobal -> {
                    val navigationViewModel = result.navigationViewModel
                    val action = effect.navigateGlobalAction
                    // The global action is stored as memberUpdate on the shared navigation view
                    // model before it is executed.
                    navigationViewModel.memberUpdate = action
                    action.execute()
                    // Every tab except NAVI gets ClearTabEvent as its state, and every tab, NAVI
                    // included, is added to activeTabs.
                    for (tab in BottomTab.entries) {
                        if (tab != BottomTab.NAVI) {
                            navigationViewModel.tabStates[tab] = NavigationSharedViewModel.TabEvent.ClearTabEvent
                        }
                        navigationViewModel.activeTabs.add(tab)
                    }
                    val targetTab = BottomTab.NAVI
                    // If NAVI is already selected, the top content is cleared with
                    // emitClearTabTopContent, since selecting the same tab again would not change
                    // the selection. Otherwise selectBottomTab switches to NAVI.
                    if (toBottomTab(result.binding.bottomNavigation.selectedItemId) == targetTab) {
                        result.navigationViewModel.emitClearTabTopContent()
                    } else {
                        result.selectBottomTab(targetTab)
                    }
                }
                is MainActivityViewModel.Effect.SetEvtaTecBootReceiverEnabled -> {
                    // Enables or disables the manifest component EvtaTecResetBootReceiver. A true
                    // effect.enabled maps to ENABLED and false to DISABLED, not to the default
                    // state. DONT_KILL_APP keeps the app process running while the setting
                    // changes.
                    val name = ComponentName(result, EvtaTecResetBootReceiver::class.java)
                    result.packageManager.setComponentEnabledSetting(
                        name,
                        if (effect.enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                    )
                }
                MainActivityViewModel.Effect.Idle -> {
                    // ViewModelProvider is scoped to the activity, so repeated Idle effects reuse
                    // one AuthSharedViewModel. refreshToken is called with the activity inside
                    // that view model's scope.
                    val viewModel = ViewModelProvider(result)[AuthSharedViewModel::class.java]
                    viewModel.viewModelScope.launch { viewModel.authUseCase.first.refreshToken(result) }
                }
            }
            Unit
        }
        else -> {
            // Fallback for every closureSite not matched above. The argument must be the
            // RouteDetailDirections companion.
            val directions = p1 as RouteDetailDirections.Companion
            val b = target
            val event = b as RouteDetailTabViewModel.RouteDetailTabAction
            // The target must be the ToTrainRouteFare action; any other RouteDetailTabAction fails
            // this cast with ClassCastException. Its input becomes the returned train fare
            // directions.
            RouteDetailDirections.ToTrainRouteFareDirections((event as RouteDetailTabViewModel.RouteDetailTabAction.ToTrainRouteFare).input)
        }
    }
}

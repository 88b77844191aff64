/*
 * Turns one callback object into one of fifteen different actions, with caseIndex picking the
 * branch and captured holding the fragment, view model or input argument that branch needs. Each
 * invocation casts the incoming event and the captured object to the types its branch expects, so
 * a caller must pair the right index with the right captured object and event type, or a
 * ClassCastException is thrown. Five branches (1, 4, 9, 10, 11) only build and return a directions
 * object for the caller to navigate with. The others act on the fragment or view model: dialogs,
 * state updates, analytics, coroutines, permission requests or snackbars. They then return Unit.
 * No state is kept between calls beyond the two constructor values.
 */
package app.ui.callbacks

import android.os.Build
import androidx.lifecycle.viewModelScope
import app.about.MenuType
import diagram.filter.DrabeRa
import app.norvorio.SettingUiHandler
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import app.diagram4.MyStationListOpenType
import app.nav.SnackbarHelper
import app.nav.showFragmentDialog
import app.nav.showFragmentDialogWithDefaults
import app.navigation.sharedflow.ActionNavigator
import flow.mapping.PermissionResult
import flow.mapping.PermissionType
import flow.mapping.SettingResult
import fitness.permission.ActivityRecognitionPermission
import app.route.selection.ScreenType
import app.route.ui.DialogUiModel
import app.belnelor.PermissionState
import app.style.TextValue
import app.navigation.NavigationSelectLambda
import app.snackbar.SnackbarUiModel
import analytics.bridge.NavigationType
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.mypage.actions.OnLocationSettingChangedContinuation
import app.navigation.sharedflow.FragmentResultSender.FragmentResultSenderDefaults
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import com.lanretix.naviwalkplus.diagram.mystation.MyStationFragmentDirections2
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopFragmentDirections
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopFragment
import com.lanretix.naviwalkplus.diagram.transportdirection.TransportDirectionFragment
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.map.MapTopFragment
import com.lanretix.naviwalkplus.menu.MenuTopViewModel
import com.lanretix.naviwalkplus.menu.history.HistoryEditTopFragment
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingFragment
import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditViewModel
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultDirections2
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailDirections
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabViewModel
import com.lanretix.naviwalkplus.route.routesummary.slidesearch.SlideRouteSearchDirections
import com.lanretix.naviwalkplus.route.routesummary.slidesearch.SlideRouteSearchSummaryFragment
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.TransportLineInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiScreenType
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AroundSpotMapInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.ValdeVanInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteDetailTabInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.EvtaTecSettingInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shared callback: caseIndex selects the behaviour, captured is the object it works on.
class ActionHandler2(val captured: Any, val caseIndex: Int) : Function1<Any, Any>
{
    /**
     * The return value depends on the branch: a directions object for the builder branches and
     * Unit for the rest, so callers must know from caseIndex which one they get.
     */
    override fun invoke(uiEvent: Any): Any {

        // caseIndex is not range-checked. Any value other than 0 through 13, negative ones
        // included, falls into the else branch, which expects a SnackbarUiModel event and a
        // captured HistoryEditTopFragment.
        when (caseIndex)
        {
            0 -> {
                // The event is cast before anything else, so a wrong event type throws before any
                // navigation starts.
                val drabeRaId: DrabeRa = (uiEvent as DrabeRa)
                val fragment = captured as DiagramDetailFragment
                // The same fragment is passed both as the navigator and as the hosting fragment,
                // and the navigation is requested as modal.
                ActionNavigator.ActionNavigatorDefaults.navigateTo(fragment, fragment, NavigationType.MODAL, FragmentNavigationLambda(drabeRaId, 0))
                return Unit
            }
            1 -> {
                // The companion is only type-checked and never read. The directions returned
                // depend solely on the captured input argument.
                val regionId: SlideRouteSearchDirections.Companion = (uiEvent as SlideRouteSearchDirections.Companion)
                val args = captured as RouteDetailTabInputArg
                // Nothing navigates here; the returned directions object is handed back to the
                // caller, which performs the navigation.
                return SlideRouteSearchDirections.ToRouteDetailTab(args)
            }
            2 -> {
                val it: NorvoRioSource = (uiEvent as NorvoRioSource)
                val fragment = captured as NorvoRioSettingFragment

                // The message is looked up by string resource id when the dialog renders. The
                // positive and negative labels below are resource ids as well.
                val replicationResults = TextValue.fromRes(2131951789)
                // The handler captures the fragment and the selected source. It runs only through
                // the positive button action, so nothing changes unless the user confirms.
                val listenerOld = SettingUiHandler(0, fragment, it)
                val gestureOnCloseOld = replicationResults
                // Only a label is supplied for the negative button, with no action attached to it.
                fragment.showFragmentDialogWithDefaults(
                    messageText = gestureOnCloseOld,
                    positiveButtonRes = 2131952255,
                    positiveButtonAction = { listenerOld(it) },
                    negativeButtonRes = 2131951723,
                )
                // This call runs right after the dialog is requested, without waiting for the
                // user's choice. The result is therefore set before either button is pressed.
                FragmentResultSenderDefaults.setResult(2131296989, PermissionState, fragment)
                return Unit
            }
            3 -> {
                val newValue: Boolean = (uiEvent as Boolean)
                val viewEventHandler = captured as RouteSearchConditionFragment
                // The view model's StateFlow is both read and written here. Replacing its value is
                // how the new condition reaches whoever collects it.
                val viewEventHandler2: MutableStateFlow<RouteSearchCondition?> = viewEventHandler.viewModel.searchCondition

                // requireNotNull throws IllegalArgumentException if the condition has not been set
                // yet, so the highway toggle must only fire once searchCondition holds a value.
                val viewModel: RouteSearchCondition = requireNotNull(viewEventHandler2.value)

                // The copy keeps the condition immutable. The flow receives a new object instead
                // of a mutated one.
                val viewModel1: RouteSearchCondition = viewModel

                // Example: if shouldUseTollRoad is false and newValue is true, the new condition
                // differs only in that flag, so the flow emits it. A second true toggle produces
                // an equal copy and emits nothing.
                val carCondition: RouteSearchCondition.CarCondition = viewModel1.carCondition

                // Only shouldUseTollRoad changes; every other field of the condition and of its car
                // condition is carried over by copy. If the new copy equals the current value, the
                // StateFlow does not emit again.
                viewEventHandler2.value = viewModel1.copy(carCondition = carCondition.copy(shouldUseTollRoad = newValue))
                return Unit
            }
            4 -> {
                // The register top screen's navigator input, only type-checked.
                val regionId: MyStationRegisterTopFragmentDirections.Companion = (uiEvent as MyStationRegisterTopFragmentDirections.Companion)
                val args = captured as TransportLineInputArg
                // The captured line input argument is forwarded unchanged to the line-select
                // directions of a different directions class than the one whose companion was
                // received.
                return MyStationFragmentDirections2.ToMyStationLineSelect(args)
            }
            5 -> {
                val it: SettingResult = (uiEvent as SettingResult)
                val fragment = captured as MyPageTopFragment
                // The view model is taken from the fragment, so this branch must run while the
                // fragment can still return its view model.
                val it2: MyPageTopViewModel = fragment.myPageViewModel
                // A compiled suspend lambda: launch runs it through its Function2 form.
                val block = OnLocationSettingChangedContinuation(it2, null) as suspend CoroutineScope.() -> Unit
                // The SettingResult itself is not passed on; the launched block receives only the
                // view model. Because it runs in viewModelScope, it is cancelled if the view model
                // is cleared before it finishes.
                it2.viewModelScope.launch(block = block)
                return Unit
            }
            6 -> {
                val it: DialogUiModel = (uiEvent as DialogUiModel)
                val fragment = captured as TransportDirectionFragment
                // The dialog model is shown as received, with no changes and nothing done on
                // dismissal here.
                fragment.showFragmentDialog(it)

                return Unit
            }
            7 -> {
                uiEvent as Unit
                val fragment = captured as MapTopFragment
                // The settings tap is reported to the view model before navigation is requested,
                // so the analytics event is recorded first.
                val action: AnalyticsEvent.Tap = AnalyticsEvent.Tap(
                    AnalyticsScreen.MAP_TAB_TOP,
                    AnalyticsAction.SETTINGS,
                    emptyMap(),
                )
                fragment.mapTopViewModel.onResult(action)

                // As in branch 0, the fragment is both navigator and host, and the navigation is
                // modal.
                ActionNavigator.ActionNavigatorDefaults.navigateTo(
                    navigator = fragment,
                    fragment = fragment,
                    type = NavigationType.MODAL,
                    action = NavigationSelectLambda(2),
                )

                return Unit
            }
            8 -> {
                // The dialog instance is only type-checked. Nothing else is read from it.
                val event: UiEvent = (uiEvent as UiEvent)
                // The captured object here is the view model itself, not a fragment, so this
                // branch does not depend on any view.
                val it: MyPoiEditViewModel = captured as MyPoiEditViewModel

                // The over-limit dialog's button: the emit suspends, so it runs in the view
                // model's scope and stops when that scope is cancelled.
                it.viewModelScope.launch { it.screenTypeEvents.emit(MyPoiScreenType.Empty) }
                return Unit
            }
            9 -> {
                val regionId: PoiResultDirections2.Companion = (uiEvent as PoiResultDirections2.Companion)
                val args = captured as AroundSpotMapInputArg
                return PoiResultDirections2.ToAroundSpotMap(args)
            }
            10 -> {
                val regionId: PoiResultDirections2.Companion = (uiEvent as PoiResultDirections2.Companion)
                // The captured string is used as the page URL exactly as given, with no check or
                // encoding in this branch.
                val mobileWebUrl = captured as String
                // The web view opens with the bottom navigation hidden.
                val args: WebViewInputArg.Url = WebViewInputArg.Url(mobileWebUrl, withBottomNavigation = false)
                return PoiResultDirections2.ToWebView(args)
            }
            11 -> {
                val regionId: RouteDetailDirections.Companion = (uiEvent as RouteDetailDirections.Companion)
                // The captured action is typed only as the general action here; the cast on the
                // next line narrows it.
                val event = captured as RouteDetailTabViewModel.RouteDetailTabAction
                // The captured event must be ToEvtaTecSetting, or this cast throws
                // ClassCastException.
                val input: EvtaTecSettingInputArg = (event as RouteDetailTabViewModel.RouteDetailTabAction.ToEvtaTecSetting).input
                // The setting input carried by the action is passed directly into the returned
                // directions.
                return RouteDetailDirections.ToEvtaTecSettingDirections(input)
            }
            12 -> {
                val it: MenuType = (uiEvent as MenuType)
                val viewModel = captured as MenuTopViewModel
                // Member state must be loaded before any menu tap. If it is still null,
                // requireNotNull throws IllegalArgumentException before any analytics call or
                // transition for the tapped entry.
                val currentMemberType: MemberType = requireNotNull(viewModel.memberState.value)

                // run only groups the menu dispatch. Each entry ends by emitting at most one
                // transition event.
                run {
                    when (it) {
                        MenuType.ACCOUNT_MANAGEMENT -> {
                            // Most entries follow this order: a Tap event on the menu tab top
                            // screen through onResult, then exactly one emitted transition.
                            viewModel.onResult(
                                analytics.model.AnalyticsEvent.Tap(
                                    analytics.model.AnalyticsScreen.MENU_TAB_TOP,
                                    analytics.model.AnalyticsAction.ACCOUNT_MANAGEMENT,
                                    emptyMap()
                                )
                            )
                            val input = WebViewInputArg.PageType(
                                app.route4.Route.AccountRoute,
                                true,
                            )
                            // Account management always opens the account web page, whatever the
                            // member type.
                            viewModel.emitTransitionEvent(MenuTopViewModel.UiEvent.ToWebView(input))
                        }
                        MenuType.ACCOUNT_LOGIN -> {
                            viewModel.onResult(
                                analytics.model.AnalyticsEvent.Tap(
                                    analytics.model.AnalyticsScreen.MENU_TAB_TOP,
                                    analytics.model.AnalyticsAction.ACCOUNT_LOGIN,
                                    emptyMap()
                                )
                            )
                            // Login always routes to member induction, with no check of the
                            // current member type.
                            viewModel.emitTransitionEvent(MenuTopViewModel.UiEvent.ToMemberInduction(app.route4.InductionFunction.APPEAL_TOTAL_NAVI))
                        }
                        MenuType.INFORMATION -> {
                            viewModel.onResult(
                                analytics.model.AnalyticsEvent.Tap(
                                    analytics.model.AnalyticsScreen.MENU_TAB_TOP,
                                    analytics.model.AnalyticsAction.ANNOUNCEMENT,
                                    emptyMap()
                                )
                            )
                            // Information is the only entry that logs two events, the tap and then
                            // a screen view of the announcement page, before opening its web page.
                            viewModel.onResult(analytics.model.AnalyticsEvent.Screen(analytics.model.AnalyticsScreen.ANNOUNCEMENT))
                            val input = WebViewInputArg.PageType(
                                app.route4.Route.WebviewInformationRoute,
                                true
                            )
                            viewModel.emitTransitionEvent(MenuTopViewModel.UiEvent.ToWebView(input))
                        }
                        MenuType.MILEAGE -> {
                            // No analytics here.
                            val input = WebViewInputArg.PageType(
                                app.route4.Route.MileageTopRoute,
                                true
                            )
                            // Mileage opens its web page for every member type.
                            viewModel.emitTransitionEvent(MenuTopViewModel.UiEvent.ToWebView(input))
                        }
                        MenuType.MY_POI -> {
                            viewModel.onResult(
                                analytics.model.AnalyticsEvent.Tap(
                                    analytics.model.AnalyticsScreen.MENU_TAB_TOP,
                                    analytics.model.AnalyticsAction.MY_POI_SETTINGS,
                                    emptyMap()
                                )
                            )
                            // Example: a free user who taps My POI goes to member induction with
                            // the MENU_MY_POI function. Any other member type goes to the POI list
                            // in Default mode.
                            viewModel.emitTransitionEvent(
                                if (currentMemberType.isFreeUser()) {
                                    MenuTopViewModel.UiEvent.ToMemberInduction(app.route4.InductionFunction.MENU_MY_POI)
                                } else {
                                    MenuTopViewModel.UiEvent.ToMyPoiList(MyPoiScreenType.Default)
                                }
                            )
                        }
                        MenuType.MY_STATION -> {
                            // Navigation depends on member type only; no analytics here.
                            viewModel.emitTransitionEvent(
                                if (currentMemberType.isFreeUser()) {
                                    MenuTopViewModel.UiEvent.ToMemberInduction(app.route4.InductionFunction.MY_STATION)
                                } else {
                                    MenuTopViewModel.UiEvent.ToMyStationList(
                                        MyStationListInputArg(MyStationListOpenType.DEFAULT)
                                    )
                                }
                            )
                        }
                        MenuType.OPERATION_ALARM -> {
                            viewModel.onResult(
                                analytics.model.AnalyticsEvent.Tap(
                                    analytics.model.AnalyticsScreen.MENU_TAB_TOP,
                                    analytics.model.AnalyticsAction.OPERATION_INFORMATION_NOTIFICATION_SETTING,
                                    emptyMap()
                                )
                            )
                            // This entry is gated by canUseFullFunctions rather than isFreeUser,
                            // and induction sits in the else branch. The search screen opens only
                            // when that check returns true.
                            viewModel.emitTransitionEvent(
                                if (currentMemberType.canUseFullFunctions()) {
                                    MenuTopViewModel.UiEvent.ToSearchScreen
                                } else {
                                    MenuTopViewModel.UiEvent.ToMemberInduction(app.route4.InductionFunction.TIMETABLE_OPERATION_PUSH)
                                }
                            )
                        }
                        MenuType.MY_HOME_COMPANY -> {
                            viewModel.onResult(
                                analytics.model.AnalyticsEvent.Tap(
                                    analytics.model.AnalyticsScreen.MENU_TAB_TOP,
                                    analytics.model.AnalyticsAction.MY_HOME_OFFICE_SETTINGS,
                                    emptyMap()
                                )
                            )
                            // Free users are sent to induction for home and company registration.
                            // Others go to the home screen.
                            viewModel.emitTransitionEvent(
                                if (currentMemberType.isFreeUser()) {
                                    MenuTopViewModel.UiEvent.ToMemberInduction(app.route4.InductionFunction.HOME_COMPANY_REGISTRATION)
                                } else {
                                    MenuTopViewModel.UiEvent.ToHomeScreen
                                }
                            )
                        }
                        MenuType.COMMUTER_PASS -> {
                            // No analytics here.
                            viewModel.emitTransitionEvent(
                                if (currentMemberType.isFreeUser()) {
                                    MenuTopViewModel.UiEvent.ToMemberInduction(app.route4.InductionFunction.COMMUTER_PASS_REGISTRATION)
                                } else {
                                    val input = WebViewInputArg.PageType(
                                        app.route4.Route.FallbackRoute,
                                        true
                                    )
                                    MenuTopViewModel.UiEvent.ToWebView(input)
                                }
                            )
                        }
                        MenuType.ROUTE_BOOKMARK -> {
                            viewModel.onResult(
                                analytics.model.AnalyticsEvent.Tap(
                                    analytics.model.AnalyticsScreen.MENU_TAB_TOP,
                                    analytics.model.AnalyticsAction.ROUTE_BOOKMARK_DELETE,
                                    emptyMap()
                                )
                            )
                            // This entry is gated by the loading state, not by member type. While
                            // loadingState is true, a message dialog is emitted instead of the
                            // delete screen. Otherwise the bookmark screen opens in DELETE mode.
                            viewModel.emitTransitionEvent(
                                if (viewModel.loadingState.value) {
                                    MenuTopViewModel.UiEvent.ShowDialog(
                                        dialogUiModel = DialogUiModel(
                                            messageText = TextValue.fromRes(2131951855)
                                        )
                                    )
                                } else {
                                    MenuTopViewModel.UiEvent.ToValdeVanDelete(
                                        input = ValdeVanInputArg(ScreenType.DELETE)
                                    )
                                }
                            )
                        }
                        MenuType.ROUTE_HISTORY -> {
                            viewModel.onResult(
                                analytics.model.AnalyticsEvent.Tap(
                                    analytics.model.AnalyticsScreen.MENU_TAB_TOP,
                                    analytics.model.AnalyticsAction.HISTORY_EDIT,
                                    emptyMap()
                                )
                            )
                            // Free users are sent to induction for route and POI history. Others
                            // get the login prompt event.
                            viewModel.emitTransitionEvent(
                                if (currentMemberType.isFreeUser()) {
                                    MenuTopViewModel.UiEvent.ToMemberInduction(app.route4.InductionFunction.ROUTE_POI_HISTORY)
                                } else {
                                    MenuTopViewModel.UiEvent.ToLoginPrompt
                                }
                            )
                        }
                        // Registration emits its transition directly, with no analytics and no
                        // member type check.
                        MenuType.ACCOUNT_REGISTER -> viewModel.emitTransitionEvent(MenuTopViewModel.UiEvent.ToMemberRegistration)
                        // This entry emits no analytics and opens its web page for every member
                        // type.
                        MenuType.NAVI_INITIATIVE -> {
                            val input = WebViewInputArg.PageType(
                                app.route4.Route.ExtraRoute,
                                true,
                            )
                            viewModel.emitTransitionEvent(MenuTopViewModel.UiEvent.ToWebView(input))
                        }
                        // Both entries open the terms and privacy page ("terms-privacy-top").
                        MenuType.HELP, MenuType.TERMS_OF_USE -> {
                            // Both menu entries build the same HelpRoute input, so they lead to
                            // the same page.
                            val input = WebViewInputArg.PageType(
                                app.route4.Route.HelpRoute,
                                true
                            )
                            viewModel.emitTransitionEvent(MenuTopViewModel.UiEvent.ToWebView(input))
                        }
                    }
                }
                return Unit
            }
            13 -> {
                val it: PermissionType = (uiEvent as PermissionType)
                // The received PermissionType is not read. The emitted result always names
                // ACTIVITY_RECOGNITION.
                val permission = captured as ActivityRecognitionPermission
                // The runtime permission exists only above API 28; below it is reported as granted.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    // On these versions no system prompt is shown. A Granted result is emitted at
                    // once through the permission's view model.
                    permission.viewModel.emitRequestResult(
                        PermissionType.ACTIVITY_RECOGNITION,
                        PermissionResult.Granted(null)
                    )
                } else {
                    val permissionLauncher = permission.permissionLauncher
                    // Only the request is started here. The user's answer arrives later through
                    // the callback registered with this launcher, not through this branch.
                    permissionLauncher.launch("android.permission.ACTIVITY_RECOGNITION")
                }
                return Unit
            }
            else -> {
                // This fallback branch handles every caseIndex not matched above, so its casts are
                // where a mismatched index fails.
                val it: SnackbarUiModel = (uiEvent as SnackbarUiModel)
                val fragment = captured as HistoryEditTopFragment
                // The snackbar is shown from the captured fragment using the model as received.
                SnackbarHelper.showFragmentSnackbarFromModel(fragment, it)
                return Unit
            }
        }
    }
}

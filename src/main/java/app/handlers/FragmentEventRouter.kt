/*
 * Routes one untyped callback to one of ten actions chosen by the integer kind fixed at
 * construction. Each branch casts target, and for kinds 1, 4, 7, 8 and the default branch also p1,
 * to the type it expects. The branches cover the route map dialog flag, the bicycle speed in the
 * search condition, finishing a station registration, modal navigation, an error dialog, POI
 * detail updates and events shared with the main activity. Every branch except kind 6 returns
 * Unit, while kind 6 returns a navigation action. Some branches build further callback objects
 * from the same family, each given target and a kind number, to serve as dialog and snackbar
 * actions.
 */
package app.handlers

import androidx.lifecycle.viewModelScope
import analytics.bridge.NavigationType
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.mystation.MyStationDestinationLambda
import app.mystation.MyStationDirectionsLambda
import app.mypage.NavDestinationLambda
import app.mypage.NavDirectionsLambda
import app.nav.SnackbarHelper
import app.nav.showFragmentDialogWithDefaults
import app.navigation.ItemsNavigateLambda
import app.navigation.sharedflow.NavigationSharedViewModel
import app.route.actions.BicycleSpeedIndexUpdater
import com.lanretix.naviwalkplus.route.routemap.RouteMapViewModel
import app.route.ui.ErrorDialogUiModel
import app.style.TextValue
import app.di3.AuthDeepLinkCoroutine
import app.poi.detail.SendItemDetailUpdated
import app.ui.callbacks.FragmentActionLambda
import app.ui.callbacks.FragmentEventLambda
import app.ui.callbacks.NavigateLambda
import app.ui.callbacks.NavigationActionHandler2
import app.snackbar.SnackbarUiModel
import delivery.DeliveryDate
import app.navigation.NavTab
import kotlinx.coroutines.launch
import com.lanretix.naviwalkplus.MainActivity
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopFragment
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.map.ShadeMapFragment
import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiDirections
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter

/**
 * Function object that runs one of several screen callbacks on [target], chosen by [kind].
 */

class FragmentEventRouter(
    val target: Any,
    val kind: Int,
) : (Any?) -> Any {
    /**
     * Because the last branch is else, any kind other than 0 to 8 lands in the default branch,
     * which expects a MainActivity target and a SharedEvent argument.
     */
    override fun invoke(p1: Any?): Any =
        when (kind) {
            // Kind 0 clears the start-navigation dialog flag and logs the matching off tap on the
            // route map screen with empty params.
            0 -> {
                val viewModel = target as RouteMapViewModel
                viewModel.updateStartNaviDialog(flag = false)
                viewModel.logEvent(
                    event =
                    AnalyticsEvent.Tap(
                        screen = AnalyticsScreen.ROUTE_MAP,
                        label = AnalyticsAction.START_NAVI_DIALOG_TO_OFF,
                        params = emptyMap(),
                    ),
                )
                Unit
            }

            1 -> {
                // p1 must be a non-null Int, which becomes the speed index given to
                // BicycleSpeedIndexUpdater.
                val value = p1 as Int
                val fragment = target as RouteSearchConditionFragment
                val viewModel = fragment.viewModel
                val transform = BicycleSpeedIndexUpdater(
                    speedIndex = value
                )
                val searchCondition = viewModel.searchCondition
                // requireNotNull throws IllegalArgumentException if the search condition has no
                // value yet. This branch therefore needs the condition to be set before a speed is
                // chosen.
                val condition = requireNotNull(searchCondition.value)
                // The value is replaced with a copy instead of being changed in place, so
                // observers receive a new object in which only bicycleCondition differs. The
                // updater's result is cast back to BicycleCondition and fails with
                // ClassCastException if it is any other type.
                searchCondition.value = condition.copy(
                    bicycleCondition = transform.invoke(condition.bicycleCondition) as RouteSearchCondition.BicycleCondition,
                )
                Unit
            }

            2 -> {
                val fragment = target as MyStationRegisterTopFragment
                // The snackbar is shown first and the navigation follows. Its text comes from
                // TextValue.fromResource.
                fragment.registerViewModel.showSnackbar(
                    SnackbarUiModel(TextValue.fromResource(2131952239)),
                )
                // Destination depends on the ordinal of the registration type
                when (fragment.inputArgs.input.type.ordinal) {
                    // Ordinals 0 to 2 navigate with my-page lambdas built with 1, and ordinals 3
                    // and 4 with my-station lambdas built with 0. Any ordinal above 4 throws
                    // NoWhenBranchMatchedException, so each registration type needs its own branch
                    // here.
                    0 -> fragment.navigateNormal(
                        fragment = fragment,
                        action = NavDirectionsLambda(1),
                    )

                    1 -> fragment.navigateNormal(
                        fragment = fragment,
                        action = NavigateLambda(1),
                    )

                    2 -> fragment.navigateNormal(
                        fragment = fragment,
                        action = NavDestinationLambda(1),
                    )

                    3 -> fragment.navigateNormal(
                        fragment = fragment,
                        action = MyStationDirectionsLambda(0),
                    )

                    4 -> fragment.navigateNormal(
                        fragment = fragment,
                        action = MyStationDestinationLambda(0),
                    )

                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            3 -> {
                val fragment = target as MyPageTopFragment
                // Kind 3 opens a modal navigation from the my-page top fragment with
                // NavigateLambda built with 2.
                fragment.navigate(
                    fragment = fragment,
                    type = NavigationType.MODAL,
                    action = NavigateLambda(2),
                )
                Unit
            }

            4 -> {
                // Kind 4 treats target itself as a function and passes p1 to it. The generic cast
                // to Function1 is unchecked, so only the DeliveryDate cast on p1 checks the
                // argument type.
                val setting = p1 as DeliveryDate
                val lambda = target as Function1<DeliveryDate, Any?>
                lambda.invoke(setting)
                Unit
            }

            5 -> {
                val fragment = target as ShadeMapFragment
                // Kind 5 opens a modal navigation from the shade map fragment with
                // ItemsNavigateLambda built with 3.
                fragment.navigate(
                    fragment = fragment,
                    type = NavigationType.MODAL,
                    action = ItemsNavigateLambda(3),
                )
                Unit
            }

            6 -> {
                // Kind 6 is the only branch that returns a value: the action from
                // MyPoiDirections.toPoiResult, built from target used as the parameter. p1 is
                // ignored here.
                val parameter = target as PoiResultParameter
                val action = MyPoiDirections.toPoiResult(parameter)
                action
            }

            7 -> {
                val state = p1 as ErrorDialogUiModel
                val fragment = target as PoiResultContainerFragment
                val title = state.title
                val okTitle = state.buttonRes
                // The positive button runs FragmentEventLambda kind 10 and cancelling runs
                // NavigationActionHandler2 kind 8, both bound to the same fragment. The confirm
                // object is built once, while the cancel handler is built again on every cancel.
                val confirmAction = FragmentEventLambda(fragment, 10)
                fragment.showFragmentDialogWithDefaults(
                    titleText = title,
                    messageText = state.message,
                    positiveButtonRes = okTitle,
                    positiveButtonAction = { confirmAction(it) },
                    cancelAction = { NavigationActionHandler2(fragment, 8)(it) },
                )
                Unit
            }

            8 -> {
                val event = p1 as Poi
                val fragment = target as PoiResultItemFragment
                val viewModel = fragment.itemViewModel
                // SendItemDetailUpdated, given the item view model and the Poi from p1, runs as
                // the coroutine body in that view model's scope, so it is cancelled when the view
                // model is cleared.
                viewModel.viewModelScope.launch(block = SendItemDetailUpdated(viewModel, event))
                Unit
            }

            else -> {
                val event = p1 as NavigationSharedViewModel.SharedEvent
                val activity = target as MainActivity
                when (event) {
                    // An EmptyEvent first selects the NAVI bottom tab and then launches a
                    // coroutine around AuthDeepLinkCoroutine in mainViewModel's scope.
                    NavigationSharedViewModel.SharedEvent.EmptyEvent -> {
                        activity.selectBottomTab(tab = NavTab.NAVI)
                        val viewModel = activity.mainViewModel
                        viewModel.viewModelScope.launch { AuthDeepLinkCoroutine(viewModel) }
                    }

                    is NavigationSharedViewModel.SharedEvent.ShowSnackbar -> {
                        // The snackbar is anchored to the activity's binding root, and its action
                        // calls FragmentActionLambda kind 9 bound to the activity.
                        val root = activity.binding.root
                        val confirm = FragmentActionLambda(activity, 9)
                        SnackbarHelper.showActivitySnackbar(
                            activity = activity,
                            view = root,
                            uiModel = event.uiModel,
                            action = { confirm(it) },
                        )
                    }
                }
                Unit
            }
        }
}

/*
 * Loads the starting search condition with the member type, and the pickup-route display setting,
 * as two concurrent coroutines in the given scope. It then writes all three results into the view
 * model's state. State is written only after both loads finish, so none of it is set if either
 * load fails.
 */
package app.route.actions

import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchConditionInputArg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

class InitializeSuspend(
        private val viewModel: RouteSearchConditionViewModel,
        private val inputArg: RouteSearchConditionInputArg
) {

    suspend fun invoke(scope: CoroutineScope) {
        // 並列処理
        val conditionAndMemberDeferred = scope.async { InitialConditionDeferredSuspend(viewModel, inputArg).invoke() }
        val isDisplayPickupRouteDeferred = scope.async { PickupRouteDeferredSuspend(viewModel).invoke() }
        // await rethrows any failure of its coroutine, which then aborts the state writes below.
        val (condition, memberType) = conditionAndMemberDeferred.await()
        val isDisplayPickupRoute = isDisplayPickupRouteDeferred.await()
        // プロパティ設定
        viewModel.searchCondition.value = condition
        viewModel.memberTypeState.value = memberType
        viewModel.pickupRouteState.value = isDisplayPickupRoute
    }

    class InitialConditionDeferredSuspend(
            private val viewModel: RouteSearchConditionViewModel,
            private val inputArg: RouteSearchConditionInputArg
    ) {

        /**
         * The initial condition passed in as the input argument goes to the use case, which
         * returns the condition together with the member type.
         */
        suspend fun invoke() = viewModel.routeSearchConditionUseCase.loadRouteSearchConditionWithMemberType(inputArg.initialRouteSearchCondition)
    }

    class PickupRouteDeferredSuspend(
            private val viewModel: RouteSearchConditionViewModel
    ) {

        /**
         * first() suspends until the flow emits once, then stops collecting.
         */
        suspend fun invoke() = viewModel.routeSearchConditionUseCase.getIsDisplayPickupRouteOnTop().first()
    }
}

package app.gohome

import app.searchcondition.GoHomeRouteSearchCondition

suspend fun GoHomeSettingViewModel.fetchGoHomeRouteSearchCondition() {
        val condition = routeSearchExecutors.getPrimary().fetchRouteSearchCondition()
        // Shows the primary condition's bus flag, then copies it into the secondary store as the
        // go-home condition.
        uiModelState.value = uiModelState.value.copy(shouldUseBus = condition.transportationCondition.shouldUseBus)
        routeSearchExecutors.getSecondary()
            .saveGoHomeRouteSearchCondition(GoHomeRouteSearchCondition(condition.transportationCondition.shouldUseBus))
}

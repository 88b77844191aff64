package app.gohome

import app.searchcondition.GoHomeRouteSearchCondition

suspend fun GoHomeSettingViewModel.fetchGoHomeRouteSearchCondition() {
        val condition = routeSearchExecutors.getUseCaseFlow().loadRouteSearchCondition()
        // Shows the primary condition's bus flag, then copies it into the secondary store as the
        // go-home condition.
        uiModelState.value = uiModelState.value.copy(shouldUseBus = condition.transportationCondition.shouldUseBus)
        routeSearchExecutors.getUseCaseStatusFlow()
            .saveGoHomeRouteSearchCondition(GoHomeRouteSearchCondition(condition.transportationCondition.shouldUseBus))
}

package app.gohome

import app.searchcondition.GoHomeRouteSearchCondition

suspend fun GoHomeSettingViewModel.fetchGoHomeRouteSearchCondition() {
        val condition = routeSearchExecutors.getUseCaseFlow().loadGoHomeRouteSearchCondition()
        // Shows the go-home condition's bus flag (the route search condition's until one is saved),
        // then saves it as the go-home condition.
        uiModelState.value = uiModelState.value.copy(shouldUseBus = condition.transportationCondition.shouldUseBus)
        routeSearchExecutors.getUseCaseStatusFlow()
            .saveGoHomeRouteSearchCondition(GoHomeRouteSearchCondition(condition.transportationCondition.shouldUseBus))
}

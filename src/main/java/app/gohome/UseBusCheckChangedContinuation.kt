/*
 * Saves the bus checkbox state as the go-home route search condition; the UI model is left
 * unchanged.
 */
package app.gohome

import app.searchcondition.GoHomeRouteSearchCondition

suspend fun GoHomeSettingViewModel.useBusCheckChanged(useBus: Boolean) {
        routeSearchExecutors.getUseCaseStatusFlow()
            .saveGoHomeRouteSearchCondition(GoHomeRouteSearchCondition(useBus))
}

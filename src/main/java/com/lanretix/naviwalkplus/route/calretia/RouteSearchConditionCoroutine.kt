/*
 * Saves a route search condition through the use case's status flow, then saves the secondary
 * panel's initial flags.
 */
package com.lanretix.naviwalkplus.route.calretia

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition

internal suspend fun CalreTiaViewModel.routeSearchConditionCoroutine(condition: RouteSearchCondition) {
    routeSearchConditionUseCase
        .getUseCaseStatusFlow()
        .saveRouteSearchCondition(condition)

    appDataUseCase.getSecondaryPanel()
        .saveInitialFlags()
}

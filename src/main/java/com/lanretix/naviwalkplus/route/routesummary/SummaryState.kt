/*
 * States of a summary for one route type: Loading, Hide, Success with its result list, and Error
 * with its message.
 */
package com.lanretix.naviwalkplus.route.routesummary

import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResultList
import app.style.TextValue

sealed interface SummaryState {
    data object Loading : SummaryState

    /**
     * The update in routeSearchResult never replaces Hide with a search result.
     */
    data object Hide : SummaryState

    data class Success(
        val resultList: RouteResultList,
    ) : SummaryState

    data class Error(
        val message: TextValue,
    ) : SummaryState
}

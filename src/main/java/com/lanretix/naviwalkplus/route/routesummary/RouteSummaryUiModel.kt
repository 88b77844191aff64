/*
 * Wraps the summary screen state and, only in the Success state, exposes the route count and the
 * first route with a public move section.
 */
package com.lanretix.naviwalkplus.route.routesummary

import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResult

data class RouteSummaryUiModel(
  val uiResult: SummaryState
) {
  fun findPublicMoveRoute(): RouteResult? {
    return (uiResult as? SummaryState.Success)?.resultList?.routes?.firstOrNull { it.hasPublicMoveSection() }
  }

  val routeCount: Int?
    get() = ((uiResult as? SummaryState.Success)?.resultList?.routes?.size)

}

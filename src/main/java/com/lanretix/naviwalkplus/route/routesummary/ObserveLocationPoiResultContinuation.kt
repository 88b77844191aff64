/*
 * Handles the result of a current location lookup for the route summary. On success, the found POI
 * replaces the start, via and goal points through toRouteSearchRequestPoiIfNeeded before they are
 * applied. On failure, a recoverable MapException emits an Empty event, and any other error shows
 * a dialog whose action calls fixRoutePoiAndFetchRoutes.
 */
package com.lanretix.naviwalkplus.route.routesummary

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.route.RoutePoi
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel.RouteSummaryEvent
import app.route.ui.ErrorDialogViewModel
import app.map3.MapException
import app.activity.ApiResult
import app.activity.RequestResult
import app.style.TextValue
import com.lanretix.naviwalkplus.route.R

suspend fun RouteSummaryViewModel.observeLocationPoiResult(result: ApiResult<*>) {
    if (result is ApiResult.SuccessResult<*>) {
        // This assumes the success data is a RequestResult whose result is a Poi.
        val currentPoi = RoutePoi.SinglePoi((result.data as RequestResult<*, *>).result as Poi)
        // The return skips the error branch, and a result that is neither success nor error does
        // nothing.
        return this.applyRoutePois(
            start = baseRequestCandidate.start.toRouteSearchRequestPoiIfNeeded(currentPoi),
            via = baseRequestCandidate.via.map { it.toRouteSearchRequestPoiIfNeeded(currentPoi) },
            goal = baseRequestCandidate.goal.toRouteSearchRequestPoiIfNeeded(currentPoi),
        )
    }

    if (result is ApiResult.ErrorResult) {
        val e = result.exception
        // An error is treated as recoverable only if it is a MapException whose outcome says so.
        // Every other exception gets the dialog.
        if (e is MapException && e.outcome.isRecoverable()) {
            emitEvent(RouteSummaryEvent.Empty)
        } else {
            val message = TextValue.fromResource(R.string.common_msg_position_error_try_later)
            this.dialogHolder.updateStatus(
                ErrorDialogViewModel.Status.ErrorStatus(
                    message = message,
                    listener = object : ErrorDialogViewModel.Listener {
                        override fun onAction() = this@observeLocationPoiResult.fixRoutePoiAndFetchRoutes()
                    },
                ),
            )
        }
    }
}

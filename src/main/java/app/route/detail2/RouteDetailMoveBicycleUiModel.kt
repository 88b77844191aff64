/*
 * Holds the display values for a bicycle move row. isPaidUser is simply the negation of
 * isFreeUser.
 */
package app.route.detail2

import app.style.TextValue
import java.time.LocalDateTime

internal data class RouteDetailMoveBicycleUiModel(
    val travelMinutes: Int,
    val transportName: TextValue,
    val arrivalTime: LocalDateTime?,
    val nextAction: TextValue?,
    val routeMapButtonUiModel: RouteDetailMoveMapButtonUiModel,
    val isFreeUser: Boolean
) {
    val hasNextAction = nextAction != null
    /**
     * Stays false for free users even when a caption exists.
     */
    val showNextActionForPaidUser = hasNextAction && !isFreeUser
    val isPaidUser = !isFreeUser

    companion object
}

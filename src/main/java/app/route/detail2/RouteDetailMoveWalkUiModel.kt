/*
 * Holds the values a walking-section row displays, and derives its visibility flags from them. The
 * exit, entrance and next-action details are hidden for free users.
 */
package app.route.detail2

import app.style.ColorValue
import app.style.TextValue
import java.time.LocalDateTime

data class RouteDetailMoveWalkUiModel(
    val travelMinutes: Int,
    val exitName: TextValue?,
    val exitAction: TextValue?,
    val transportName: TextValue,
    val hasExit: Boolean,
    val arrivalTime: LocalDateTime?,
    val color: ColorValue?,
    val entranceName: TextValue?,
    val nextAction: TextValue?,
    val walkShadeTimeText: TextValue?,
    val routeMapButtonUiModel: RouteDetailMoveMapButtonUiModel,
    val shouldShowShadeRouteInfo: Boolean,
    private val isFreeUser: Boolean,
) {
    val hasEntrance = entranceName != null
    val hasNextAction: Boolean = nextAction != null
    /**
     * Uses the same condition as showNextActionHint, so the two flags are always equal.
     */
    val showNextActionDetail = hasNextAction && !isFreeUser
    val showNextActionHint = hasNextAction && !isFreeUser
    val showExitInfo = hasExit && !isFreeUser
    val isPremiumUser = !isFreeUser

    companion object
}

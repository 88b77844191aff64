package timetable

import androidx.annotation.IdRes

/**
 * The view ids of one timetable row of a widget layout.
 */
data class RowViewIds(
    @IdRes val departureTimeViewId: Int,
    @IdRes val trainTypeViewId: Int,
    @IdRes val timetableTrainTypeViewId: Int,
    @IdRes val trainTypeColorViewId: Int,
    @IdRes val destinationViewId: Int,
    @IdRes val platformViewId: Int,
    @IdRes val congestionViewId: Int,
)

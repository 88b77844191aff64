package app.map3

import app.activity.ApiResult
import app.map4.MapDirection

/**
 * Positioning result
 */
data class PositioningResult(
    /** positioning information */
    val location: ApiResult<PositioningLocation>,
    /** direction */
    val direction: MapDirection,
)

package app.route.selection

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * フォーカスするタブ種別: the section of the route search condition screen that opens in view
 * (deep link parameter "anchor"). Parcels carry the constant's name.
 */
@Keep
@Serializable
enum class RouteAnchor {
    COMMON,
    BICYCLE,
    CAR,
    TRANSPORTATION,
    PICKUP_ROUTE,
}

/*
 * Represents an endpoint for a route request as either a concrete search point or the current
 * location, and converts route points into that form.
 */
package com.lanretix.naviwalkplus.domainmodel.request

import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.route.RoutePoi

@Keep
sealed interface RoutePoiRequestable : Parcelable {

    companion object {
        /**
         * Only single points and the current location map across; any other RoutePoi variant
         * yields null.
         */
        fun fromRoutePoi(routePoi: RoutePoi): RoutePoiRequestable? {
            return when (routePoi) {
                is RoutePoi.SinglePoi -> RouteSearchRequestPoi.fromPoi(routePoi.poi)
                is RoutePoi.CurrentLocation -> CurrentLocationRequestPoi
                else -> null
            }
        }
    }

    fun toRouteSearchRequestPoiIfNeeded(overWritingSinglePoi: RoutePoi.SinglePoi): RouteSearchRequestPoi {
        return when (this) {
            is RouteSearchRequestPoi -> this // 上書きしない（指定された地点を使用）
            CurrentLocationRequestPoi -> RouteSearchRequestPoi.fromPoi(overWritingSinglePoi.poi) // 上書きした上で使用
        }
    }
}

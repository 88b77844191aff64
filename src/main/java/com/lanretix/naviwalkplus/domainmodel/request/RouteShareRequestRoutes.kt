package com.lanretix.naviwalkplus.domainmodel.request

import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResult
import kotlinx.serialization.Serializable

/**
 * ルート共有リクエストに含めるルート一覧
 */
@Serializable
@Keep
data class RouteShareRequestRoutes(
    val routes: List<RouteResult>
)

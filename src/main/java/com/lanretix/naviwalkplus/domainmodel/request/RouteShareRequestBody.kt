/*
 * Request body for sharing a route, serializable with kotlinx.serialization and kept from
 * shrinking by @Keep.
 */
package com.lanretix.naviwalkplus.domainmodel.request

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class RouteShareRequestBody(
    val routejson: String,
    val index:Int,
    val fareType: String,
    val fareList :List<RouteFareIdentifier>
)

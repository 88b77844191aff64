/*
 * Holds one serialized route history entry: its register time and query string.
 */
package com.lanretix.naviwalkplus.v8Zensanor.infra.response

import kotlinx.serialization.Serializable

@Serializable
data class V8ZensanorRouteHistoryItem(
    val registerTime: String,
    val routeResearchQuery: String,
)

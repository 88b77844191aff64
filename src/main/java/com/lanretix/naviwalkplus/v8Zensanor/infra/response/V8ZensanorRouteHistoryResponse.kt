/*
 * Serializable wrapper whose route log list becomes null when absent from input.
 */
package com.lanretix.naviwalkplus.v8Zensanor.infra.response

import kotlinx.serialization.Serializable

@Serializable
data class V8ZensanorRouteHistoryResponse(
    val routeLogList: List<V8ZensanorRouteHistoryItem>? = null,
)

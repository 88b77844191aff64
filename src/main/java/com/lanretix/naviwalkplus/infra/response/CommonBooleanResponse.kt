/*
 * Serializable response body carrying a single success flag.
 */
package com.lanretix.naviwalkplus.infra.response

import kotlinx.serialization.Serializable

@Serializable
data class CommonBooleanResponse(
    val success: Boolean
)

/*
 * Serializable response wrapping one Poi under the spotInformation field.
 */
package com.lanretix.naviwalkplus.infra.response

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import kotlinx.serialization.Serializable

@Serializable
data class PoiDetailResponse(
    val spotInformation: Poi
)

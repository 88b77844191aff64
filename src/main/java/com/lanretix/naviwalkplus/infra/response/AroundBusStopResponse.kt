/*
 * Holds a decoded response whose bus field wraps Poi entries in Items, with each entry read
 * through PoiPolymorphicSerializer.
 */
package com.lanretix.naviwalkplus.infra.response

import app.serialization.PoiPolymorphicSerializer
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.infra.Items
import kotlinx.serialization.Serializable

@Serializable
data class AroundBusStopResponse(
        val bus: Items<@Serializable(with = PoiPolymorphicSerializer::class) Poi>,
)

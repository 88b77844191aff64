/*
 * Holds a decoded address search: Poi items, each read through PoiPolymorphicSerializer, plus
 * originalLat and originalLon kept as strings.
 */
package com.lanretix.naviwalkplus.infra.response

import app.serialization.PoiPolymorphicSerializer
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import kotlinx.serialization.Serializable

@Serializable
data class AddressSearchResponse(
    val items: List<@Serializable(with = PoiPolymorphicSerializer::class) Poi>,
    val originalLat: String,
    val originalLon: String
)

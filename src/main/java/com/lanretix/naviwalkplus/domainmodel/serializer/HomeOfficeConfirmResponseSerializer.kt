/*
 * Turns a JSON object into a HomeOfficeConfirmResponse by first decoding it into the nested
 * HomeOfficeResponse shape and then mapping that shape. A present result becomes Registered,
 * holding a place built from its coordinates, area name and postal code. An absent result becomes
 * NotRegistered. Both cases carry the decoded type.
 */
package com.lanretix.naviwalkplus.domainmodel.serializer

import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficePoi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject

object HomeOfficeConfirmResponseSerializer : KSerializer<HomeOfficeConfirmResponse> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("HomeOfficeConfirmResponse", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): HomeOfficeConfirmResponse {
        // Only a JSON decoder works here; any other format fails requireNotNull with
        // IllegalArgumentException, as does a non-object element on the next line.
        val jd = requireNotNull(decoder as? JsonDecoder)
        val jo = requireNotNull(jd.decodeJsonElement() as? JsonObject)
        // Decoding with the decoder's own Json instance keeps its configuration; a missing type,
        // or a present result lacking areaLat, areaLon or areaName, makes this throw.
        val response = jd.json.decodeFromJsonElement(HomeOfficeResponse.serializer(), jo)
        val r = response.result
        val t = response.type
        return if (r != null) {
            val coordinate = Coordinate(r.areaLat, r.areaLon)
            val other = Poi.Other(
                name = r.areaName, coord = coordinate, postalCode = r.zipCode
            )
            HomeOfficeConfirmResponse.Registered(HomeOfficePoi(other, t))
        } else {
            HomeOfficeConfirmResponse.NotRegistered(t)
        }
    }

    // Serialization is not supported; nothing is written.
    override fun serialize(encoder: Encoder, value: HomeOfficeConfirmResponse) {
    }

    /**
     * zipCode defaults to null, so a result without it still decodes.
     */
    @Serializable
    data class HomeOfficePoiResponse(
        val zipCode: String? = null,
        val areaLat: Double,
        val areaLon: Double,
        val areaName: String
    )

    @Serializable
    data class HomeOfficeResponse(
        val result: HomeOfficePoiResponse? = null,
        val type: HomeOfficeType
    )
}

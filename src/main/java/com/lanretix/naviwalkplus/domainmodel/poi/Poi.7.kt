package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcelable

import androidx.annotation.Keep

import app.serialization.PoiPolymorphicSerializer

import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.unit.Distance

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import transport.RouteNode

@Keep
@Serializable(with = PoiPolymorphicSerializer::class)
sealed class Poi : Parcelable {

    interface NamedPoi {
        val name: String
    }

    /**
     * Implementers must supply a non-null node for RouteNode, while the category and transport
     * fields may be null.
     */
    interface CategorizedPoi : NamedPoi, RouteNode {
        val mainCategory: Category?
        val categories: List<Category>?
        val transport: PoiTransport?
        override val node: String
    }

    /**
     * Spot is only a NamedPoi, so it has no node, and its category fields override nothing. Three
     * fields map to JSON keys that differ from their Kotlin names.
     */
    @Keep
    @Parcelize
    @Serializable
    data class Spot(
        override val name: String,
        val coord: Coordinate,
        val addressName: String? = null,
        val postalCode: String? = null,
        val code: String? = null,
        val distance: Distance? = null,
        val phone: String? = null,
        val ruby: String? = null,
        val note: String? = null,
        val mainCategory: Category? = null,
        val categories: List<Category>? = null,
        val details: List<PoiDetail>? = null,
        @SerialName("opening_hours")
        val openingHours: OpeningHours? = null,
        @SerialName("openingHoursFromDetailText")
        val openingHoursSummary: String? = null,
        @SerialName("regularHolidayFromDetailText")
        val regularHoliday: String? = null,
        val mainImage: PoiImage? = null,
        val hotelReservationUrl: String? = null,
        val extraInformation: PoiExtraInformation? = null,
        val mapProvider: String? = null,
        val type: String? = null
    ) : Poi(), NamedPoi

    /**
     * Unlike Spot, type defaults to "station" when the input omits it.
     */
    @Keep
    @Parcelize
    @Serializable
    data class Station(
        override val name: String,
        val coord: Coordinate,
        override val node: String,
        val addressName: String? = null,
        override val transport: PoiTransport? = null,
        val postalCode: String? = null,
        val code: String? = null,
        val distance: Distance? = null,
        val phone: String? = null,
        val ruby: String? = null,
        val note: String? = null,
        override val mainCategory: Category? = null,
        override val categories: List<Category>? = null,
        val mapProvider: String? = null,
        val type: String? = "station",
    ) : Poi(), CategorizedPoi

}

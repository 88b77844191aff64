package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcelable
import androidx.annotation.Keep
import app.serialization.PoiPolymorphicSerializer
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.unit.Distance
import kotlinx.serialization.Serializable
import transport.RouteNode

@Keep
@Serializable(with = PoiPolymorphicSerializer::class)
abstract class Poi : Parcelable {
    /** 名前をもつPOI */
    interface Named {
        val name: String
    }

    interface CategorizedPoi : Named, RouteNode {
        val mainCategory: Category?
        val categories: List<Category>?
        val transport: PoiTransport

        override val node: String
    }

    // --------------------
    // POIタイプごとのプロパティ
    // --------------------
    @Keep
    @Serializable
    data class Spot(
        override val name: String,
        override val coord: Coordinate,
        override val addressName: String? = null,
        override val postalCode: String? = null,
        override val code: String? = null,
        override val distance: Distance? = null,
        override val phone: String? = null,
        override val ruby: String? = null,
        override val note: String? = null,
        val mainCategory: Category? = null,
        val categories: List<Category>? = null,
        val details: List<PoiDetail>? = null,
        val openingHours: OpeningHours? = null,
        val openingHoursSummary: String? = null,
        val regularHoliday: String? = null,
        val mainImage: PoiImage? = null,
        val hotelReservationUrl: String? = null,
        val extraInformation: PoiExtraInformation? = null,
        override val mapProvider: String? = null,
        override val type: String? = "spot"
    ) : Poi(), Poi.Named {

        /**
         * Recomputed on every read. Null whenever details is null.
         */
        val detailTexts: List<PoiLabeledValue>?
            get() = details?.let { it.firstOrNull() }?.texts

        /**
         * Only these five fields change. Every other property, such as categories and mainImage,
         * carries over unchanged through the data class copy.
         */
        override fun copyPoi(
            name: String,
            coord: Coordinate,
            addressName: String?,
            phone: String?,
            note: String?
        ): Poi =
            copy(name = name, coord = coord, addressName = addressName, phone = phone, note = note)

        /**
         * Returns false when mainImage is null, when its path is null, or when the path is empty.
         */
        fun hasImage(): Boolean = !mainImage?.path.isNullOrEmpty()
        /**
         * Zero means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int = 0
    }

}

package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcelable

import androidx.annotation.Keep

import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.unit.Distance

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

import app.serialization.PoiPolymorphicSerializer

import transport.RouteNode

@Serializable(with = PoiPolymorphicSerializer::class)
@Keep
sealed class Poi : Parcelable {

    abstract val name: String
    abstract val coord: Coordinate
    abstract val addressName: String?

    abstract val postalCode: String?
    abstract val code: String?
    abstract val distance: Distance?
    abstract val phone: String?
    abstract val ruby: String?
    abstract val note: String?
    abstract val mapProvider: String?

    abstract val type: String

    interface Named {
        val name: String
    }

    interface CategorizedPoi : Named, RouteNode {
        override val node: String
        val transport: PoiTransport?

        val mainCategory: Category?
        val categories: List<Category>?
    }

    /**
     * Defaults read from this instance, so omitted arguments keep their current values. Overrides
     * inherit these defaults and cannot redeclare them.
     */
    abstract fun copyPoi(
        name: String = this.name,
        coord: Coordinate = this.coord,
        addressName: String? = this.addressName,
        phone: String? = this.phone,
        note: String? = this.note
    ): Poi

    /**
     * Prefers code, then the route node for categorized POIs, otherwise builds an id from the
     * coordinates, e.g. lat 35.6 and lon 139.7 give "35.6_139.7". Two code-less, non-categorized
     * POIs at the same coordinates therefore share an id.
     */
    val id: String
        get() = code ?: when (this) {
            is CategorizedPoi -> node
            else -> "${coord.lat}_${coord.lon}"
        }

    /**
     * Spot's own mainCategory is tried before the CategorizedPoi one. The result is null when
     * neither applies or the category is absent.
     */
    val mainCategoryCode: String?
        get() = ((this as? Spot)?.mainCategory ?: (this as? CategorizedPoi)?.mainCategory)?.code

    /** Whether this POI is missing the detail data expected for its kind. */
    val isLackOfDetail: Boolean
        get() =
            when (this) {
                is Spot -> !code.isNullOrEmpty() && (details.isNullOrEmpty() || extraInformation == null)
                is CategorizedPoi -> node.isNotEmpty() && transport == null
                is Other -> addressName.isNullOrEmpty()
            }

    /**
     * Compares ids only, so POIs with different names but the same code or coordinates count as
     * the same.
     */
    fun isSame(other: Poi): Boolean = id == other.id

    val isTransferPoi: Boolean get() = this is Station || this is Airport || this is FerryPort

    @Serializable
    @Parcelize
    @Keep
    data class Airport(
        override val name: String,
        override val coord: Coordinate,
        override val node: String,
        override val addressName: String? = null,
        override val transport: PoiTransport? = null,
        override val postalCode: String? = null,
        override val code: String? = null,
        override val distance: Distance? = null,
        override val phone: String? = null,
        override val ruby: String? = null,
        override val note: String? = null,
        override val mainCategory: Category? = null,
        override val categories: List<Category>? = null,
        override val mapProvider: String? = null,
        override val type: String = TYPE_AIRPORT,
    ) : Poi(), CategorizedPoi {
        override fun copyPoi(
            name: String,
            coord: Coordinate,
            addressName: String?,
            phone: String?,
            note: String?,
        ): Poi {
            // Data class copy keeps every other field unchanged, including node, type and
            // categories.
            return copy(
                name = name,
                coord = coord,
                addressName = addressName,
                phone = phone,
                note = note
            )
        }
    }

    companion object {
        const val TYPE_AIRPORT = "airport"
        const val TYPE_BUS_STOP = "busstop"
        const val TYPE_FERRY_PORT = "port"
        const val TYPE_OTHER = "other"
        const val TYPE_SHUTTLE_BUS_STOP = "shuttle_busstop"
        const val TYPE_SPOT = "spot"
        const val TYPE_STATION = "station"
        const val TYPE_UNKNOWN_NODE = "unknownnode"
    }

}

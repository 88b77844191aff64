package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.serialization.PoiPolymorphicSerializer

import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.unit.Distance

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

import transport.RouteNode

@Keep
@Serializable(with = PoiPolymorphicSerializer::class)
sealed class Poi: Parcelable {
    sealed interface Named {
        val name: String
    }

    sealed interface CategorizedPoi: Named, RouteNode {
        /**
         * Declared nullable here so that BusStop and FerryPort can narrow it to a non-null String
         * while Address keeps it optional.
         */
        override val node: String?
        val transport: PoiTransport?
        val mainCategory: Category?
        val categories: List<Category>?
    }

    @Serializable
    @Parcelize
    @Keep
    data class BusStop(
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
        val type: String? = null
    ) : Poi(), CategorizedPoi

    /**
     * Differs from BusStop only in the type default "port".
     */
    @Serializable
    @Parcelize
    @Keep
    data class FerryPort(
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
        val type: String? = "port",
    ) : Poi(), CategorizedPoi

    @Serializable
    @Parcelize
    @Keep
    data class Address(
        override val name: String,
        val addressName: String,
        override val node: String? = null,
        val coord: Coordinate,
        val prefCid: String? = null,
        val rubyAddr: String? = null,
        val distance: Distance? = null,
        override val mainCategory: Category? = null,
        override val categories: List<Category>? = null,
        val mapProvider: String? = null
    ) : Poi(), CategorizedPoi, Named, address.AddressEntity {
        /**
         * Declared in the body rather than the constructor, so it is always null, cannot be passed
         * in or changed through copy(), and is not written to the Parcel by Parcelize.
         */
        override val transport: PoiTransport? = null
    }

    @Serializable
    @Parcelize
    @Keep
    data class AddressRs(
        override val name: String,
        val addressName: String,
        override val node: String? = null,
        val coord: Coordinate,
        val curDistance: Distance? = null,
        val prefCid: String? = null,
        val rubyAddr: String? = null,
        override val mainCategory: Category? = null,
        override val categories: List<Category>? = null,
        val mapProvider: String? = null
    ) : Poi(), CategorizedPoi, Named,address.AddressEntity {
        /**
         * Same as Address: transport is always null and is left out of copy() and the Parcel.
         */
        override val transport: PoiTransport? = null
    }

    /**
     * Implements RouteNode and Named but not CategorizedPoi, so its transport is not part of that
     * interface.
     */
    @Serializable
    @Parcelize
    @Keep
    data class Building(
        override val name: String,
        val addressName: String,
        val coord: Coordinate,
        override val node: String? = null,
        val transport: PoiTransport? = null,
        val distance: Distance? = null,
        val mapProvider: String? = null,
        val type: String? = null
    ) : Poi(), RouteNode, Named
}

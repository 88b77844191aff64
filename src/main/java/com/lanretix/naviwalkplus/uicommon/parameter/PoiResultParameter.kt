/*
 * Models a POI result request as one of six variants: a saved POI, an ordinary POI, a category, a
 * free-text query, a coordinate, or the current location. Every variant carries an optional center
 * POI that defaults to null and can be replaced through appendCenterPoi. The variants are
 * Parcelable through Parcelize and marked Serializable and Keep.
 */
package com.lanretix.naviwalkplus.uicommon.parameter

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Keep
@Serializable
sealed interface PoiResultParameter : Parcelable {
    val centerPoi: Poi?

    // Returns a copy of this parameter with the given center POI.
    fun appendCenterPoi(poi: Poi): PoiResultParameter {
        // The when has no else branch and covers every variant of the sealed hierarchy, so adding
        // a variant stops compilation until a branch is added here.
        return when (this) {
            is SinglePoi.MyPoi -> copy(centerPoi = poi)
            is SinglePoi.Normal -> copy(centerPoi = poi)
            is FreeWord -> copy(centerPoi = poi)
            is Category -> copy(centerPoi = poi)
            is Location -> copy(centerPoi = poi)
            is CurrentLocation -> copy(centerPoi = poi)
        }
    }

    @Keep
    @Parcelize
    @Serializable
    sealed class SinglePoi : PoiResultParameter {
        @Keep
        @Parcelize
        data class MyPoi(
            val myPoi: com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi,
            override val centerPoi: Poi? = null
        ) : SinglePoi()

        @Keep
        @Parcelize
        data class Normal(
            val poi: Poi,
            override val centerPoi: Poi? = null
        ) : SinglePoi()

        /**
         * For a saved entry this returns the POI wrapped inside it; centerPoi is never returned.
         */
        fun retrievePoi(): Poi {
            return when (this) {
                is MyPoi -> myPoi.poi
                is Normal -> poi
            }
        }
    }

    @Keep
    @Parcelize
    data class Category(
        val categoryItem: CategoryItem,
        override val centerPoi: Poi? = null
    ) : PoiResultParameter

    @Keep
    @Parcelize
    data class FreeWord(
        val query: String,
        override val centerPoi: Poi? = null
    ) : PoiResultParameter

    @Keep
    @Parcelize
    data class Location(
        val coordinate: Coordinate,
        override val centerPoi: Poi? = null
    ) : PoiResultParameter

    /**
     * Holds only the center POI; no coordinate is stored.
     */
    @Keep
    @Parcelize
    data class CurrentLocation(
        override val centerPoi: Poi? = null
    ) : PoiResultParameter
}

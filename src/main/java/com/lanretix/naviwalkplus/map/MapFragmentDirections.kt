/*
 * Builds the navigation requests that leave the map screen for four destinations, each carrying
 * one argument object. Instances come only from the companion functions, because the outer
 * constructor and all four nested classes are private. Each request is a NavDirections whose
 * actionId selects the navigation action. Its arguments Bundle is rebuilt every time it is read.
 * The argument is stored under a fixed key, so the receiving screen must read it back under that
 * same key.
 */
package com.lanretix.naviwalkplus.map

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.CategoryListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.MapSettingInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import java.io.Serializable

/**
 * Never instantiated; it only groups the nested request types and the companion factory functions.
 */
class MapFragmentDirections private constructor() {
    /**
     * As a data class, two requests with equal parameters compare equal and share a hash code.
     */
    private data class ToPoiSearch(
        val poiSearchTypeParameter: PoiSearchTypeParameter
    ) : NavDirections {
        override val actionId: Int = R.id.to_poiSearch

        /**
         * The casts below run only after the class check above them passes, and the suppression
         * silences the compiler warning about those casts.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked first, so a type that implements both interfaces is stored
                // with putParcelable.
                if (Parcelable::class.java.isAssignableFrom(PoiSearchTypeParameter::class.java)) {
                    result.putParcelable("poiSearchTypeParameter", this.poiSearchTypeParameter as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PoiSearchTypeParameter::class.java)) {
                    result.putSerializable("poiSearchTypeParameter", this.poiSearchTypeParameter as Serializable)
                } else {
                    // This is thrown when arguments is read, not when the request is created, so a
                    // bad argument type only fails at navigation time.
                    throw UnsupportedOperationException(PoiSearchTypeParameter::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Uses the key "inputArg", the same key ToMapSetting uses; the two requests are told apart
     * only by actionId.
     */
    private data class ToPoiCategoryList(
        val inputArg: CategoryListInputArg
    ) : NavDirections {
        override val actionId: Int = R.id.to_poiCategoryList

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(CategoryListInputArg::class.java)) {
                    // The receiving screen must read this back as a Parcelable under "inputArg".
                    result.putParcelable("inputArg", this.inputArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CategoryListInputArg::class.java)) {
                    result.putSerializable("inputArg", this.inputArg as Serializable)
                } else {
                    throw UnsupportedOperationException(CategoryListInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Carries the result parameter, such as a Location, to the POI result screen under the key
     * "poiResultParameter".
     */
    private data class ToPoiResult(
        val poiResultParameter: PoiResultParameter
    ) : NavDirections {
        override val actionId: Int = R.id.to_poiResult

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PoiResultParameter::class.java)) {
                    result.putParcelable("poiResultParameter", this.poiResultParameter as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PoiResultParameter::class.java)) {
                    result.putSerializable("poiResultParameter", this.poiResultParameter as Serializable)
                } else {
                    throw UnsupportedOperationException(PoiResultParameter::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ToMapSetting(
        val inputArg: MapSettingInputArg
    ) : NavDirections {
        /**
         * The key "inputArg" here matches the key that MapSettingNavDirections.popMapSetting
         * writes when leaving the settings screen.
         */
        override val actionId: Int = R.id.to_map_setting

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MapSettingInputArg::class.java)) {
                    result.putParcelable("inputArg", this.inputArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MapSettingInputArg::class.java)) {
                    result.putSerializable("inputArg", this.inputArg as Serializable)
                } else {
                    throw UnsupportedOperationException(MapSettingInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {

        /**
         * Accepts only the FromMap subtype, although the request stores it as the wider
         * PoiSearchTypeParameter.
         */
        fun toPoiSearch(poiSearchTypeParameter: PoiSearchTypeParameter.FromMap): NavDirections =
            ToPoiSearch(poiSearchTypeParameter)

        fun toPoiCategoryList(inputArg: CategoryListInputArg): NavDirections =
            ToPoiCategoryList(inputArg)

        fun toPoiResult(poiResultParameter: PoiResultParameter): NavDirections =
            ToPoiResult(poiResultParameter)

        fun toMapSetting(inputArg: MapSettingInputArg): NavDirections =
            ToMapSetting(inputArg)
    }
}

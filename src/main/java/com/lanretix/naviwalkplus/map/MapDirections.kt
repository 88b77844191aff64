/*
 * Navigation directions out of the map destination. Each nested class pairs one fixed action id
 * with one argument. Each time arguments is read, it builds a new Bundle that holds that argument
 * under a fixed key. Whether the argument goes in as Parcelable or Serializable depends on the
 * argument's declared class. Equality, hashing and toString use only the argument.
 */
package com.lanretix.naviwalkplus.map

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.CategoryListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.MapSettingInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import java.io.Serializable

@StabilityInferred(parameters = 1)
class MapDirections
{
    class ToMapSetting(
        val inputArg: MapSettingInputArg,
    ) : NavDirections {
        /**
         * The action id is the same for every instance, so two instances differ only by inputArg.
         */
        override val actionId: Int = R.id.toMapSetting

        /**
         * The getter runs on every read and returns a new Bundle each time, with no caching.
         */
        override val arguments: Bundle
            get() =
                Bundle().apply {
                    // The check tests the declared class MapSettingInputArg, not the runtime
                    // object, so every instance takes the same branch. Parcelable is checked first
                    // and wins if the type is both.
                    if (Parcelable::class.java.isAssignableFrom(MapSettingInputArg::class.java)) {
                        putParcelable("inputArg", this@ToMapSetting.inputArg as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(MapSettingInputArg::class.java)) {
                        putSerializable("inputArg", this@ToMapSetting.inputArg as Serializable)
                    } else {
                        // The exception is thrown when arguments is read, not when the direction
                        // is built.
                        throw UnsupportedOperationException(MapSettingInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }

        /**
         * Equality compares only inputArg, because the action id is fixed per class.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToMapSetting) return false
            if (inputArg != other.inputArg) return false

            return true
        }

        override fun hashCode(): Int {
            return inputArg.hashCode()
        }

        override fun toString(): String {
            return "ToMapSetting(inputArg=$inputArg)"
        }
    }

    // The constructor accepts only the FromMap variant, but the property below keeps it as the
    // wider PoiSearchTypeParameter type.
    class ToPoiSearch(
        poiSearchTypeParameter: PoiSearchTypeParameter.FromMap,
    ) : NavDirections {
        override val actionId: Int = R.id.toPoiSearch

        val poiSearchTypeParameter: PoiSearchTypeParameter

        override val arguments: Bundle
            get() =
                Bundle().apply {
                    // The check is on the declared PoiSearchTypeParameter class, so whether the
                    // value is stored as Parcelable or Serializable is decided by that type, not
                    // by FromMap.
                    if (Parcelable::class.java.isAssignableFrom(PoiSearchTypeParameter::class.java)) {
                        putParcelable("poiSearchTypeParameter", this@ToPoiSearch.poiSearchTypeParameter as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(PoiSearchTypeParameter::class.java)) {
                        putSerializable("poiSearchTypeParameter", this@ToPoiSearch.poiSearchTypeParameter as Serializable)
                    } else {
                        throw UnsupportedOperationException(PoiSearchTypeParameter::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }

        init {
            this.poiSearchTypeParameter = poiSearchTypeParameter
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToPoiSearch) return false
            if (poiSearchTypeParameter != other.poiSearchTypeParameter) return false

            return true
        }

        override fun hashCode(): Int {
            return poiSearchTypeParameter.hashCode()
        }

        override fun toString(): String {
            return "ToPoiSearch(poiSearchTypeParameter=$poiSearchTypeParameter)"
        }
    }

    // Unlike ToPoiSearch, this direction takes any PoiResultParameter variant.
    class ToPoiResult(
        val poiResultParameter: PoiResultParameter,
    ) : NavDirections {
        override val actionId: Int = R.id.toPoiResult

        override val arguments: Bundle
            get() =
                Bundle().apply {
                    if (Parcelable::class.java.isAssignableFrom(PoiResultParameter::class.java)) {
                        putParcelable("poiResultParameter", this@ToPoiResult.poiResultParameter as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(PoiResultParameter::class.java)) {
                        putSerializable("poiResultParameter", this@ToPoiResult.poiResultParameter as Serializable)
                    } else {
                        throw UnsupportedOperationException(PoiResultParameter::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToPoiResult) return false
            if (poiResultParameter != other.poiResultParameter) return false

            return true
        }

        override fun hashCode(): Int {
            return poiResultParameter.hashCode()
        }

        override fun toString(): String {
            return "ToPoiResult(poiResultParameter=$poiResultParameter)"
        }
    }

    class ToPoiCategoryList(
        val inputArg: CategoryListInputArg,
    ) : NavDirections {
        /**
         * The argument uses the same "inputArg" key as ToMapSetting, but it holds a
         * CategoryListInputArg.
         */
        override val actionId: Int = R.id.toPoiCategoryList

        override val arguments: Bundle
            get() =
                Bundle().apply {
                    if (Parcelable::class.java.isAssignableFrom(CategoryListInputArg::class.java)) {
                        putParcelable("inputArg", this@ToPoiCategoryList.inputArg as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(CategoryListInputArg::class.java)) {
                        putSerializable("inputArg", this@ToPoiCategoryList.inputArg as Serializable)
                    } else {
                        throw UnsupportedOperationException(CategoryListInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToPoiCategoryList) return false
            if (inputArg != other.inputArg) return false

            return true
        }

        override fun hashCode(): Int {
            return inputArg.hashCode()
        }

        override fun toString(): String {
            return "ToPoiCategoryList(inputArg=$inputArg)"
        }
    }

    companion object
}

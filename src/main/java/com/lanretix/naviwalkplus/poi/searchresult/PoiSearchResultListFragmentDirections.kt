/*
 * Describes the navigation action from the search result list to the POI detail confirm screen.
 * The action carries one PoiDetailConfirmInputArg, which is packed into a new Bundle each time
 * arguments is read.
 */
package com.lanretix.naviwalkplus.poi.searchresult

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.poi.R
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiDetailConfirmInputArg
import java.io.Serializable

/**
 * The private constructor prevents instances, so only the nested action class and the empty
 * companion can be used.
 */
class PoiSearchResultListFragmentDirections private constructor() {

    class ToPoiDetailConfirm(
        val inputArg: PoiDetailConfirmInputArg,
    ) : NavDirections {

        override val actionId: Int
            get() = R.id.action_poi_search_result_fragment_to_nav_poi_detail_confirm

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type test runs at runtime and checks Parcelable first. The key "inputArg"
                // must match the name the destination reads, and a type that is neither Parcelable
                // nor Serializable throws here.
                if (Parcelable::class.java.isAssignableFrom(PoiDetailConfirmInputArg::class.java)) {
                    result.putParcelable("inputArg", this.inputArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PoiDetailConfirmInputArg::class.java)) {
                    result.putSerializable("inputArg", this.inputArg as Serializable)
                } else {
                    throw UnsupportedOperationException("${PoiDetailConfirmInputArg::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * Equality and the hash code use only inputArg, so two actions with equal arguments are
         * interchangeable.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToPoiDetailConfirm) return false

            if (inputArg != other.inputArg) return false

            return true
        }

        override fun hashCode(): Int {
            return inputArg.hashCode()
        }

        override fun toString(): String {
            return "ToPoiDetailConfirm(inputArg=$inputArg)"
        }
    }

    companion object
}

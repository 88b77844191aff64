/*
 * Navigation action that carries a PoiImageInputArg to the image detail destination. Each read of
 * arguments builds a fresh Bundle with the argument under the key "input", and actionId names the
 * action to fire. The private constructor leaves the empty companion as the only handle, and
 * PoiImageListFragment exposes it as its navigator input.
 */
package com.lanretix.naviwalkplus.poi.result.image

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.poi.R
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiImageInputArg
import java.io.Serializable

class PoiImageDirections private constructor() {
    companion object {}

    data class ToPoiImageDetail(
        val input: PoiImageInputArg,
    ) : NavDirections {
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Tests the declared class, not the runtime object, so the same branch is taken on
                // every call; Parcelable wins when both interfaces apply.
                if (Parcelable::class.java.isAssignableFrom(PoiImageInputArg::class.java)) {
                    result.putParcelable("input", input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PoiImageInputArg::class.java)) {
                    result.putSerializable("input", input as Serializable)
                } else {
                    // Thrown on every read of arguments when the type implements neither
                    // interface.
                    throw UnsupportedOperationException(
                        PoiImageInputArg::class.java.name +
                                " must implement Parcelable or Serializable or must be an" +
                                " Enum.")
                }
                return result
            }

        override val actionId: Int
            get() = R.id.poi_image_to_detail
    }
}

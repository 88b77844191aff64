/*
 * Parses the list screen's arguments from a Bundle. It accepts only a present, non-null "input"
 * entry and throws in every other case.
 */
package app.poi.image

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiImageInputArg
import java.io.Serializable

data class PoiImageListFragmentArgs(
    public val input: PoiImageInputArg
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PoiImageListFragmentArgs {
            // The Bundle's class loader must be set first, or unparcelling the custom argument
            // type may fail.
            bundle.classLoader = PoiImageListFragmentArgs::class.java.classLoader
            val __input : PoiImageInputArg?
            if (bundle.containsKey("input")) {
                // Runtime guard on the argument type. A type that cannot be stored in a Bundle is
                // rejected before the read.
                if (!Parcelable::class.java.isAssignableFrom(PoiImageInputArg::class.java) &&
                    !Serializable::class.java.isAssignableFrom(PoiImageInputArg::class.java)
                ) {
                    throw UnsupportedOperationException(PoiImageInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The read is a nullable cast. The explicit null check that follows turns a stored
                // null into IllegalArgumentException.
                __input = bundle.get("input") as PoiImageInputArg?
                if (__input == null) {
                    throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
                }
            } else {
                // An absent key is fatal because no default is declared.
                throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
            }
            return PoiImageListFragmentArgs(__input)
        }
    }
}

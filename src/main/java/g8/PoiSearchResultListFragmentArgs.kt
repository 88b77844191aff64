/*
 * Navigation arguments for the POI search result list, rebuilt from a Bundle whose required
 * "input" entry must be present and non-null.
 */
package g8

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiSearchResultListInputArg
import java.io.Serializable

data class PoiSearchResultListFragmentArgs(
    val input: PoiSearchResultListInputArg
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PoiSearchResultListFragmentArgs {
            // The bundle uses this class's class loader so that it can unmarshal the input type.
            bundle.classLoader =
                PoiSearchResultListFragmentArgs::class.java.classLoader
            val __input: PoiSearchResultListInputArg?
            if (bundle.containsKey("input")) {
                // The value can be read only if the input type is Parcelable or Serializable;
                // otherwise an UnsupportedOperationException is thrown.
                if (Parcelable::class.java.isAssignableFrom(PoiSearchResultListInputArg::class.java) ||
                    Serializable::class.java
                        .isAssignableFrom(PoiSearchResultListInputArg::class.java)
                ) {
                    __input = bundle.get("input") as PoiSearchResultListInputArg?
                } else {
                    throw UnsupportedOperationException(
                        PoiSearchResultListInputArg::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null is rejected, because input is non-null.
                if (__input == null) {
                    throw IllegalArgumentException(
                        "Argument \"input\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                // There is no default value, so a missing key fails with IllegalArgumentException.
                throw IllegalArgumentException(
                    "Required argument \"input\" is missing and does not have an android:defaultValue"
                )
            }
            return PoiSearchResultListFragmentArgs(__input)
        }
    }
}

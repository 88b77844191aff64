/*
 * Holds the navigation argument for the POI search history list and rebuilds it from a Bundle,
 * throwing when the value is missing, null or of an unsupported type.
 */
package app.ui.base

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import java.io.Serializable

/**
 * [PoiSearchHistoryListFragment] に渡す引数。
 */
public data class PoiSearchHistoryListFragmentArgs(
    public val poiSearchTypeParameter: PoiSearchTypeParameter
) : NavArgs {

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): PoiSearchHistoryListFragmentArgs {
            // Set before reading so the Bundle restores stored objects with the class loader that
            // loaded this class.
            bundle.classLoader = PoiSearchHistoryListFragmentArgs::class.java.classLoader
            val __poiSearchTypeParameter : PoiSearchTypeParameter?
            if (bundle.containsKey("poiSearchTypeParameter")) {
                // The value is read and cast only if PoiSearchTypeParameter is Parcelable or
                // Serializable; any other type cannot be kept in a Bundle, so this throws.
                if (Parcelable::class.java.isAssignableFrom(PoiSearchTypeParameter::class.java) ||
                        Serializable::class.java.isAssignableFrom(PoiSearchTypeParameter::class.java)) {
                    __poiSearchTypeParameter = bundle.get("poiSearchTypeParameter") as
                            PoiSearchTypeParameter?
                } else {
                    throw UnsupportedOperationException(PoiSearchTypeParameter::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but maps to null is still rejected, because the property
                // is non-null.
                if (__poiSearchTypeParameter == null) {
                    throw IllegalArgumentException("Argument \"poiSearchTypeParameter\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"poiSearchTypeParameter\" is missing and does not have an android:defaultValue")
            }
            return PoiSearchHistoryListFragmentArgs(__poiSearchTypeParameter)
        }
    }
}

/*
 * Builds the POI result container's navigation arguments from a Bundle. poiResultParameter is
 * required and must not be null. A missing key, a null value or an unsupported parameter type each
 * ends in an exception, never a default.
 */
package app.poi.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import java.io.Serializable

data class PoiResultContainerFragmentArgs(val poiResultParameter: PoiResultParameter) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PoiResultContainerFragmentArgs {
            // The class loader is set so that the stored parameter object can be restored from the
            // bundle.
            bundle.classLoader = PoiResultContainerFragmentArgs::class.java.getClassLoader()
            if (bundle.containsKey("poiResultParameter")) {
                // This checks the parameter class itself. If it is neither Parcelable nor
                // Serializable, the argument is rejected with UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(PoiResultParameter::class.java) || Serializable::class.java.isAssignableFrom(PoiResultParameter::class.java)) {
                    // A key that is present but holds null is rejected, just as a missing key is.
                    val poiResultParameter = bundle.get("poiResultParameter") as PoiResultParameter?
                        ?: throw IllegalArgumentException("Argument \"poiResultParameter\" is marked as non-null but was passed a null value.")
                    return PoiResultContainerFragmentArgs(poiResultParameter)
                } else {
                    throw UnsupportedOperationException(PoiResultParameter::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"poiResultParameter\" is missing and does not have an android:defaultValue")
            }
        }
    }
}

/*
 * Holds the single navigation argument of the search top screen and rebuilds it from a Bundle. It
 * fails fast when the argument is absent, null or of an unsupported type, so a constructed
 * instance always carries a non-null parameter.
 */
package app.poi.searchtop

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import java.io.Serializable

/**
 * 検索トップ画面引数
 *
 * @property poiSearchTypeParameter POI検索種別
 */
data class PoiSearchTopFragmentArgs(
      val poiSearchTypeParameter: PoiSearchTypeParameter,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PoiSearchTopFragmentArgs {
            // The class loader is set before reading so that a stored parcelable or serializable
            // value can be resolved to its class.
            bundle.classLoader = PoiSearchTopFragmentArgs::class.java.classLoader
            val __poiSearchTypeParameter : PoiSearchTypeParameter?
            if (bundle.containsKey("poiSearchTypeParameter")) {
                // The check runs on the declared class, not on the stored value. A class that is
                // neither Parcelable nor Serializable gets UnsupportedOperationException even when
                // the key is present.
                if (Parcelable::class.java.isAssignableFrom(PoiSearchTypeParameter::class.java) ||
                    Serializable::class.java.isAssignableFrom(PoiSearchTypeParameter::class.java)) {
                    __poiSearchTypeParameter = bundle.get("poiSearchTypeParameter") as PoiSearchTypeParameter?
                    if (__poiSearchTypeParameter == null) {
                        // A key that is present but holds null is rejected as well as a missing
                        // key.
                        throw IllegalArgumentException("Argument \"poiSearchTypeParameter\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(PoiSearchTypeParameter::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // The argument has no default, so an absent key throws IllegalArgumentException.
                throw IllegalArgumentException("Required argument \"poiSearchTypeParameter\" is missing and does not have an android:defaultValue")
            }
            return PoiSearchTopFragmentArgs(__poiSearchTypeParameter)
        }
    }
}

/*
 * Rebuilds the detail screen's navigation arguments from a Bundle. The "input" entry must be
 * present and non-null, or the call throws instead of returning.
 */
package app.poi.image

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiImageInputArg
import java.io.Serializable

// 写真の詳細画面に遷移する際に指定可能な引数を定義するクラス。
data class PoiImageDetailFragmentArgs(
    public val input: PoiImageInputArg
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PoiImageDetailFragmentArgs {
            // The Bundle's class loader is set before any read so that the stored PoiImageInputArg
            // can be unmarshalled with this app's classes.
            bundle.classLoader = PoiImageDetailFragmentArgs::class.java.classLoader
            val __input : PoiImageInputArg?
            if (bundle.containsKey("input")) {
                // This check runs before the value is read. If the type is neither Parcelable nor
                // Serializable, the call throws UnsupportedOperationException.
                if (!Parcelable::class.java.isAssignableFrom(PoiImageInputArg::class.java) &&
                    !Serializable::class.java.isAssignableFrom(PoiImageInputArg::class.java)
                ) {
                    throw UnsupportedOperationException(PoiImageInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null also throws, so any returned instance has a
                // non-null input.
                __input = bundle.get("input") as PoiImageInputArg?
                if (__input == null) {
                    throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key is an error because this argument has no default value.
                throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
            }
            return PoiImageDetailFragmentArgs(__input)
        }
    }
}

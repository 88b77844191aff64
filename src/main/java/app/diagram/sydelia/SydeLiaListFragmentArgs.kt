/*
 * Rebuilds the list fragment's navigation arguments from a Bundle by reading its single required
 * "input" entry. fromBundle throws IllegalArgumentException when the key is absent or holds null.
 * It throws UnsupportedOperationException when the input type is neither Parcelable nor
 * Serializable.
 */
package app.diagram.sydelia

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaListInputArg
import java.io.Serializable

data class SydeLiaListFragmentArgs(
    val input: SydeLiaListInputArg
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): SydeLiaListFragmentArgs {
            // The class loader is set before the read so that the stored input object's class can
            // be resolved when the Bundle is unpacked.
            bundle.setClassLoader(SydeLiaListFragmentArgs::class.java.classLoader)
            val input : SydeLiaListInputArg
            if (bundle.containsKey("input")) {
                // The check looks at the declared class, not at the stored value, so it gives the
                // same answer on every call.
                if (Parcelable::class.java.isAssignableFrom(SydeLiaListInputArg::class.java)
                    || Serializable::class.java.isAssignableFrom(SydeLiaListInputArg::class.java)
                ) {
                    // A key that is present but holds null is rejected, because input is non-null.
                    input = bundle.get("input") as SydeLiaListInputArg?
                        ?: throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(
                        SydeLiaListInputArg::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

            } else {
                throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
            }
            return SydeLiaListFragmentArgs(input)
        }
    }
}

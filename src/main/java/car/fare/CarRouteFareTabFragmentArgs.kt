/*
 * Navigation arguments carrying one required CarRouteFareInputArg, read from a Bundle under the
 * key "input".
 */
package car.fare

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.route.CarRouteFareInputArg
import java.io.Serializable

data class CarRouteFareTabFragmentArgs(
    val input: CarRouteFareInputArg
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CarRouteFareTabFragmentArgs {
            // Setting the class loader first lets the bundle rebuild the app's own input class
            // when read.
            bundle.classLoader = CarRouteFareTabFragmentArgs::class.java.classLoader
            // A missing key throws, as there is no default value to fall back on.
            if (!bundle.containsKey("input")) {
                throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(CarRouteFareInputArg::class.java) && !Serializable::class.java.isAssignableFrom(CarRouteFareInputArg::class.java)
            ) {
                throw UnsupportedOperationException(CarRouteFareInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            // A present key holding null throws too; the checks run in order: key, type, value.
            @Suppress("UNCHECKED_CAST")
            val input = bundle.get("input") as CarRouteFareInputArg?
                ?: throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
            return CarRouteFareTabFragmentArgs(input)
        }
    }
}

/*
 * Navigation arguments carrying one required RouteSectionFare, read from a Bundle under the key
 * "fare".
 */
package car.fare

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSectionFare
import java.io.Serializable

data class CarRouteFareFragmentArgs(
    val fare: RouteSectionFare
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CarRouteFareFragmentArgs {
            // The class loader is set before reading so the bundle can rebuild the app's own fare
            // class.
            bundle.classLoader = CarRouteFareFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("fare")) {
                throw IllegalArgumentException("Required argument \"fare\" is missing and does not have an android:defaultValue")
            }
            // Throws when RouteSectionFare is neither Parcelable nor Serializable, since a bundle
            // cannot hold it otherwise.
            if (!Parcelable::class.java.isAssignableFrom(RouteSectionFare::class.java) && !Serializable::class.java.isAssignableFrom(RouteSectionFare::class.java)
            ) {
                throw UnsupportedOperationException(RouteSectionFare::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            // A key present with a null value also throws, because the argument is non-null.
            @Suppress("UNCHECKED_CAST")
            val fare = bundle.get("fare") as RouteSectionFare?
                ?: throw IllegalArgumentException("Argument \"fare\" is marked as non-null but was passed a null value.")
            return CarRouteFareFragmentArgs(fare)
        }
    }
}

/*
 * Holds the navigation arguments for the line-select screen and reads them from a Bundle.
 * fromBundle requires a non-null TransportLineInputArg under the key "input".
 */
package app.mystation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.TransportLineInputArg
import java.io.Serializable

public data class MyStationLineSelectFragmentArgs(
  public val `input`: TransportLineInputArg,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): MyStationLineSelectFragmentArgs {
      // Setting the class loader lets the Bundle unmarshal the app's own Parcelable or
      // Serializable classes.
      bundle.classLoader = MyStationLineSelectFragmentArgs::class.java.classLoader
      val __input : TransportLineInputArg?
      if (bundle.containsKey("input")) {
        // This check tests the class, not the stored value, so it has the same outcome on every
        // call.
        if (Parcelable::class.java.isAssignableFrom(TransportLineInputArg::class.java) ||
            Serializable::class.java.isAssignableFrom(TransportLineInputArg::class.java)) {
          // A stored value of another type makes this cast throw ClassCastException.
          __input = bundle.get("input") as TransportLineInputArg?
        } else {
          throw UnsupportedOperationException(TransportLineInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null throws here.
        if (__input == null) {
          throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A missing key throws with a different message than a null value, which tells the two
        // cases apart.
        throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
      }
      return MyStationLineSelectFragmentArgs(__input)
    }
  }
}

/*
 * Reads the list screen's navigation arguments from a Bundle; "input" must be present and
 * non-null, otherwise IllegalArgumentException is thrown.
 */
package app.minoto

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToListInputArg
import java.io.Serializable

data class MinoToListFragmentArgs(val input: MinoToListInputArg) : NavArgs {
   companion object {
      @JvmStatic
      fun fromBundle(bundle: Bundle): MinoToListFragmentArgs {
         // Set before reading so a Parcelable input is unmarshalled with a class loader that can
         // resolve MinoToListInputArg.
         bundle.classLoader = MinoToListFragmentArgs::class.java.classLoader
         val input: MinoToListInputArg?
         if (bundle.containsKey("input")) {
            if (Parcelable::class.java.isAssignableFrom(MinoToListInputArg::class.java) || Serializable::class.java.isAssignableFrom(MinoToListInputArg::class.java)) {
               // A non-null value of another type stored under "input" throws ClassCastException
               // here; a null one is rejected just below.
               input = bundle.get("input") as MinoToListInputArg?
               if (input == null) {
                  throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
               }
            } else {
               throw UnsupportedOperationException(MinoToListInputArg::class.java.name
                     + " must implement Parcelable or Serializable or must be an Enum.")
            }
         } else {
            throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
         }

         return MinoToListFragmentArgs(input)
      }
   }
}

/*
 * Rebuilds the detail screen's navigation arguments from a Bundle, requiring a non-null "input"
 * entry and throwing when that entry is missing, null or of an unsupported type.
 */
package app.minoto

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import java.io.Serializable

data class MinoToDetailFragmentArgs(val input: MinoToDetailInputArg) : NavArgs {
   companion object {
      @JvmStatic
      fun fromBundle(bundle: Bundle): MinoToDetailFragmentArgs {
         // The class loader is set before reading so a Parcelable input can be unmarshalled with
         // this module's classes.
         bundle.classLoader = MinoToDetailFragmentArgs::class.java.classLoader
         val input: MinoToDetailInputArg?
         if (bundle.containsKey("input")) {
            // This test depends only on the argument type, so for a given build it always takes
            // the same branch.
            if (Parcelable::class.java.isAssignableFrom(MinoToDetailInputArg::class.java) || Serializable::class.java.isAssignableFrom(MinoToDetailInputArg::class.java)) {
               input = bundle.get("input") as MinoToDetailInputArg?
               if (input == null) {
                  throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
               }
            } else {
               throw UnsupportedOperationException(MinoToDetailInputArg::class.java.name
                     + " must implement Parcelable or Serializable or must be an Enum.")
            }
         } else {
            throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
         }

         return MinoToDetailFragmentArgs(input)
      }
   }
}

/*
 * Holds the one required navigation argument for the screen. fromBundle reads "input" from a
 * Bundle and rejects a missing key or a null value with an exception, since the argument has no
 * default.
 */
package app.valdevan

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.route.ValdeVanInputArg
import java.io.Serializable

data class ValdeVanFragmentArgs(
	val input: ValdeVanInputArg
) : NavArgs {
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): ValdeVanFragmentArgs {
			// Setting the class loader lets the Bundle unmarshal the app's own Parcelable or
			// Serializable type.
			bundle.classLoader = ValdeVanFragmentArgs::class.java.classLoader
			val __input : ValdeVanInputArg?
			if (bundle.containsKey("input")) {
				// Reflection checks at runtime that the declared type can be stored in a Bundle,
				// and throws UnsupportedOperationException when it cannot.
				if (Parcelable::class.java.isAssignableFrom(ValdeVanInputArg::class.java) || Serializable::class.java.isAssignableFrom(ValdeVanInputArg::class.java)) {
					__input = bundle.get("input") as ValdeVanInputArg?
				} else {
					throw UnsupportedOperationException(ValdeVanInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
				}
				// A key that is present but null fails here, while an absent key fails in the else
				// branch below.
				if (__input == null) {
					throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
			}
			return ValdeVanFragmentArgs(__input)
		}
	}
}

/*
 * Rebuilds the fragment's navigation arguments from a Bundle, which must hold a non-null "input"
 * entry; a missing key, a null value or an unsupported argument type throws instead of returning.
 */
package app.drabera

import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DrabeRaInputArg

data class DrabeRaFragmentArgs(
    val input: DrabeRaInputArg,
) : androidx.navigation.NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: android.os.Bundle): DrabeRaFragmentArgs {
            // Lets the Bundle unmarshal DrabeRaInputArg, an app class, with the app's class
            // loader.
            bundle.classLoader = DrabeRaFragmentArgs::class.java.classLoader
            val __input : DrabeRaInputArg?
            if (bundle.containsKey("input")) {
                // The Bundle can only have carried DrabeRaInputArg if it is Parcelable or
                // Serializable; otherwise reading it throws UnsupportedOperationException.
                if (android.os.Parcelable::class.java.isAssignableFrom(DrabeRaInputArg::class.java) || java.io.Serializable::class.java.isAssignableFrom(DrabeRaInputArg::class.java)) {
                    __input = bundle.get("input") as DrabeRaInputArg?
                } else {
                    throw java.lang.UnsupportedOperationException(DrabeRaInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected here, and a missing key is
                // rejected below, so the returned args always hold an input.
                if (__input == null) {
                    throw java.lang.IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw java.lang.IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
            }
            return DrabeRaFragmentArgs(__input)
        }
    }
}

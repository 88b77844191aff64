/*
 * Carries the transport direction screen's single required argument and rebuilds it from a Bundle;
 * fromBundle returns only when the key is present with a non-null value, and otherwise throws.
 */
package diagram

import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg

data class TransportDirectionArgs(
    val transportDirectionInputArg: TransportDirectionInputArg,
) : androidx.navigation.NavArgs {

    companion object {
        /**
         * JvmStatic lets Java code call TransportDirectionArgs.fromBundle directly instead of
         * going through Companion.
         */
        @JvmStatic
        fun fromBundle(bundle: android.os.Bundle): TransportDirectionArgs {
            // Lets the Bundle unmarshal TransportDirectionInputArg, an app class, with the app's class
            // loader.
            bundle.classLoader = TransportDirectionArgs::class.java.classLoader
            val __transportDirectionInputArg : TransportDirectionInputArg?
            if (bundle.containsKey("transportDirectionInputArg")) {
                // This test depends only on the argument's type, not on what the bundle holds; a
                // value of some other type under this key fails the cast below with
                // ClassCastException.
                if (android.os.Parcelable::class.java.isAssignableFrom(TransportDirectionInputArg::class.java) || java.io.Serializable::class.java.isAssignableFrom(TransportDirectionInputArg::class.java)) {
                    __transportDirectionInputArg = bundle.get("transportDirectionInputArg") as TransportDirectionInputArg?
                } else {
                    throw java.lang.UnsupportedOperationException(TransportDirectionInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but maps to null is rejected here, apart from the
                // absent-key case below.
                if (__transportDirectionInputArg == null) {
                    throw java.lang.IllegalArgumentException("Argument \"transportDirectionInputArg\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw java.lang.IllegalArgumentException("Required argument \"transportDirectionInputArg\" is missing and does not have an android:defaultValue")
            }
            return TransportDirectionArgs(__transportDirectionInputArg)
        }
    }
}

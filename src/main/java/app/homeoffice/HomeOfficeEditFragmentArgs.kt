/*
 * Reads the required input argument back out of a navigation Bundle and fails fast when it is
 * absent, null or of an unsupported type.
 */
package app.homeoffice

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.HomeOfficeEditInputArg
import java.io.Serializable

/**
 * Arguments for HomeOfficeEditFragment.
 */
data class HomeOfficeEditFragmentArgs(val input: HomeOfficeEditInputArg) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeOfficeEditFragmentArgs {
            // The class loader is set before reading so the custom argument class can be
            // unmarshalled from the bundle.
            bundle.classLoader = HomeOfficeEditFragmentArgs::class.java.classLoader
            // Input
            val input: HomeOfficeEditInputArg
            if (bundle.containsKey("input")) {
                // The check depends only on the class, so for a given HomeOfficeEditInputArg it
                // always takes the same branch; the UnsupportedOperationException is reached only
                // if that type implements neither Parcelable nor Serializable.
                if (Parcelable::class.java.isAssignableFrom(HomeOfficeEditInputArg::class.java)
                    || Serializable::class.java.isAssignableFrom(HomeOfficeEditInputArg::class.java)
                ) {
                    input = bundle.get("input") as HomeOfficeEditInputArg?
                        ?: throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(
                        HomeOfficeEditInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
            }
            return HomeOfficeEditFragmentArgs(input)
        }

    }
}

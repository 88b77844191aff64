/*
 * Holds the navigation argument for the my-station registration screen and rebuilds it from a
 * Bundle. fromBundle sets the bundle's class loader before reading and checks that the key is
 * present. It then confirms the argument type can be stored in a bundle and rejects a null value,
 * throwing in each failing case.
 */
package app.mystation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationRegisterTopInputArg
import java.io.Serializable

data class MyStationRegisterTopArgs(
    val input: MyStationRegisterTopInputArg
) : NavArgs {

    // Keeps the navigation-generated name in the string form.
    override fun toString(): String = "MyStationRegisterTopFragmentArgs(input=$input)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyStationRegisterTopArgs {
            // The class loader is set before get so that the stored Parcelable or Serializable
            // value can be rebuilt with this app's classes.
            bundle.classLoader = MyStationRegisterTopArgs::class.java.classLoader
            require(bundle.containsKey("input")) { "Required argument \"input\" is missing and does not have an android:defaultValue" }
            val type = MyStationRegisterTopInputArg::class.java
            if (Parcelable::class.java.isAssignableFrom(type) || Serializable::class.java.isAssignableFrom(type)) {
                val input = bundle.get("input") as MyStationRegisterTopInputArg?
                    ?: throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
                return MyStationRegisterTopArgs(input)
            } else {
                throw UnsupportedOperationException(type.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }
}

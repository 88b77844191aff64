/*
 * Reads the required input argument of the station list screen from a navigation Bundle, throwing
 * instead of returning null when the argument is missing, null or of an unsupported type.
 */
package app.mystation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg
import java.io.Serializable

/**
 * マイ駅一覧用FragmentArgs
 */

data class MyStationListFragmentArgs(
    val input: MyStationListInputArg
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) : MyStationListFragmentArgs {
            // The class loader is set before reading so the input class can be rebuilt from the
            // bundle's parcelled or serialized data.
            bundle.classLoader = MyStationListFragmentArgs::class.java.classLoader
            var input : MyStationListInputArg?
            if(!bundle.containsKey("input")) {
                throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
            } else {
                // This runtime type check only decides whether reading is attempted; an input type
                // that is neither Parcelable nor Serializable throws
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(MyStationListInputArg::class.java) || Serializable::class.java.isAssignableFrom(MyStationListInputArg::class.java)) {
                    input = bundle.get("input") as MyStationListInputArg?
                    if(input == null) {
                        throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(MyStationListInputArg::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }

            return MyStationListFragmentArgs(input = input)
        }
    }
}

/*
 * Rebuilds the edit screen's navigation arguments from a Bundle and throws unless it holds a
 * non-null "input" entry of type MyPoiEditInputArg.
 */
package app.homeoffice

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiEditInputArg
import java.io.Serializable

data class MyPoiEditFragmentArgs(
    val input: MyPoiEditInputArg
) : NavArgs {
    
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyPoiEditFragmentArgs {
            // The class loader is set first so that the Bundle can create the app's own Parcelable
            // classes when it reads the entry.
            bundle.classLoader = MyPoiEditFragmentArgs::class.java.classLoader
            
            if (!bundle.containsKey("input")) {
                throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
            }
            
            // Checks the declared type, not the stored value. It throws unless MyPoiEditInputArg
            // implements Parcelable or Serializable.
            if (!Parcelable::class.java.isAssignableFrom(MyPoiEditInputArg::class.java) &&
                !Serializable::class.java.isAssignableFrom(MyPoiEditInputArg::class.java)) {
                throw UnsupportedOperationException(
                    "${MyPoiEditInputArg::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A stored null throws IllegalArgumentException, and a value of another type fails the
            // cast.
            val input: MyPoiEditInputArg = bundle.get("input") as MyPoiEditInputArg?
                ?: throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
            
            return MyPoiEditFragmentArgs(input)
        }
    }
}

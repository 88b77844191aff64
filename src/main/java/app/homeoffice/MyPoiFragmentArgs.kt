/*
 * Rebuilds the my-POI screen's navigation arguments from a Bundle. It throws unless the Bundle
 * holds a non-null "screenType" entry of type MyPoiScreenType.
 */
package app.homeoffice

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiScreenType
import java.io.Serializable

data class MyPoiFragmentArgs(
    val screenType: MyPoiScreenType
) : NavArgs {
    
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyPoiFragmentArgs {
            // The class loader is set before reading so that the Bundle can create the app's own
            // Parcelable classes.
            bundle.classLoader = MyPoiFragmentArgs::class.java.classLoader
            
            if (!bundle.containsKey("screenType")) {
                throw IllegalArgumentException("Required argument \"screenType\" is missing and does not have an android:defaultValue")
            }
            
            // Only the declared type is tested: it throws UnsupportedOperationException unless
            // MyPoiScreenType implements Parcelable or Serializable.
            if (!Parcelable::class.java.isAssignableFrom(MyPoiScreenType::class.java) &&
                !Serializable::class.java.isAssignableFrom(MyPoiScreenType::class.java)) {
                throw UnsupportedOperationException(
                    "${MyPoiScreenType::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A stored null throws IllegalArgumentException, and a value of another type fails the
            // cast.
            val screenType: MyPoiScreenType = bundle.get("screenType") as MyPoiScreenType?
                ?: throw IllegalArgumentException("Argument \"screenType\" is marked as non-null but was passed a null value.")
            
            return MyPoiFragmentArgs(screenType)
        }
    }
}

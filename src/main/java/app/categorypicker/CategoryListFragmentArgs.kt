/*
 * Reads the category list screen's required input argument out of a navigation Bundle. fromBundle
 * sets the bundle's class loader, checks the key, reads the value, and throws rather than return
 * args without it.
 */
package app.categorypicker

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.CategoryListInputArg
import java.io.Serializable

data class CategoryListFragmentArgs(
    val inputArg: CategoryListInputArg,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CategoryListFragmentArgs {
            // The class loader is set before reading so the parcelable or serializable value can
            // be unpacked with this app's classes.
            bundle.classLoader = CategoryListFragmentArgs::class.java.classLoader
            val __inputArg : CategoryListInputArg?
            if (bundle.containsKey("inputArg")) {
                // The type check runs at runtime; a type that is neither Parcelable nor
                // Serializable gets UnsupportedOperationException before any read.
                if (Parcelable::class.java.isAssignableFrom(CategoryListInputArg::class.java) || Serializable::class.java.isAssignableFrom(CategoryListInputArg::class.java)) {
                    __inputArg = bundle.get("inputArg") as CategoryListInputArg?
                } else {
                    throw UnsupportedOperationException(CategoryListInputArg::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__inputArg == null) {
                    throw IllegalArgumentException("Argument \"inputArg\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"inputArg\" is missing and does not have an android:defaultValue")
            }
            return CategoryListFragmentArgs(__inputArg)
        }
    }
}

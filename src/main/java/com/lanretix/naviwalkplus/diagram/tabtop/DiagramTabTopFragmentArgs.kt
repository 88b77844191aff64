/*
 * Navigation arguments for the diagram tab top screen, holding an optional input argument read
 * back from a Bundle.
 */
package com.lanretix.naviwalkplus.diagram.tabtop

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramTabTopInputArg
import java.io.Serializable

data class DiagramTabTopFragmentArgs(val inputArg: DiagramTabTopInputArg? = null) : NavArgs {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): DiagramTabTopFragmentArgs {
            // Setting the class loader lets the bundle unparcel app-defined classes when the value
            // is read.
            bundle.classLoader =
                DiagramTabTopFragmentArgs::class.java.classLoader
            val __inputArg : DiagramTabTopInputArg?
            if (bundle.containsKey("inputArg")) {
                // The stored value is only read when the argument type is Parcelable or
                // Serializable.
                if (Parcelable::class.java.isAssignableFrom(DiagramTabTopInputArg::class.java) ||
                    Serializable::class.java.isAssignableFrom(DiagramTabTopInputArg::class.java)) {
                    __inputArg = bundle.get("inputArg") as DiagramTabTopInputArg?
                } else {
                    // Any other type cannot be carried in a bundle, so reading it fails here
                    // instead of producing a wrong value.
                    throw UnsupportedOperationException(
                        DiagramTabTopInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum."
                    )
                }
            } else {
                __inputArg = null
            }
            return DiagramTabTopFragmentArgs(__inputArg )
        }
    }
}

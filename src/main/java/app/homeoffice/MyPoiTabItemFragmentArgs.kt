/*
 * Holds the single required navigation argument for the tab item fragment and rebuilds it from a
 * Bundle. fromBundle sets the class loader first so the stored object can be read back, then
 * throws IllegalArgumentException when the key is missing or its value is null. Equality, hash
 * code and toString depend only on the wrapped argument.
 */
package app.homeoffice

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiTabItemInputArg
import java.io.Serializable

class MyPoiTabItemFragmentArgs : NavArgs {
    val myPoiTabItemInputArg: MyPoiTabItemInputArg

    constructor(myPoiTabItemInputArg: MyPoiTabItemInputArg) {
        this.myPoiTabItemInputArg = myPoiTabItemInputArg
    }

    /**
     * The same reference returns true at once; otherwise the other object must be of this class
     * and wrap an equal argument.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is MyPoiTabItemFragmentArgs) {
                return false
            }
            if (this.myPoiTabItemInputArg != other.myPoiTabItemInputArg) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        return this.myPoiTabItemInputArg.hashCode()
    }

    override fun toString(): String {
        return "MyPoiTabItemFragmentArgs(myPoiTabItemInputArg=" + this.myPoiTabItemInputArg + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyPoiTabItemFragmentArgs {
            // The class loader has to be set before get is called, or reading the custom
            // Parcelable or Serializable type back from the bundle can fail to find its class.
            bundle.setClassLoader(MyPoiTabItemFragmentArgs::class.java.getClassLoader())
            if (bundle.containsKey("myPoiTabItemInputArg")) {
                // This checks the argument's type, not the stored value, so it throws only if that
                // type implements neither interface, whatever the bundle holds.
                if (!Parcelable::class.java.isAssignableFrom(MyPoiTabItemInputArg::class.java) && !Serializable::class.java.isAssignableFrom(MyPoiTabItemInputArg::class.java)) {
                    throw UnsupportedOperationException(MyPoiTabItemInputArg::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // The cast is to a nullable type, so a null stored under the key gets past it
                    // and is rejected by the next check.
                    val myPoiTabItemInputArg = bundle.get("myPoiTabItemInputArg") as MyPoiTabItemInputArg?
                    if (myPoiTabItemInputArg == null) {
                        throw IllegalArgumentException("Argument \"myPoiTabItemInputArg\" is marked as non-null but was passed a null value.")
                    }
                    return MyPoiTabItemFragmentArgs(myPoiTabItemInputArg)
                }
            }
            // Reached only when the key is absent from the bundle.
            throw IllegalArgumentException("Required argument \"myPoiTabItemInputArg\" is missing and does not have an android:defaultValue")
        }
    }
}

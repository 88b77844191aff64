/*
 * Holds the labeled values passed to the detail list screen and rebuilds them from a navigation
 * Bundle. Equality, hashing and printing all work on the array's contents rather than its
 * identity.
 */
package app.poi.detail

import android.os.Bundle
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.domainmodel.poi.PoiLabeledValue

data class PoiDetailListFragmentArgs(
    val labeledValues: Array<PoiLabeledValue>,
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PoiDetailListFragmentArgs) return false
        // Arrays compare by contents here, so two args holding equal contents in different arrays
        // are equal.
        if (!labeledValues.contentEquals(other.labeledValues)) return false
        return true
    }

    /**
     * Hashes by contents so that args equal under equals also share a hash code.
     */
    override fun hashCode(): Int = labeledValues.contentHashCode()

    override fun toString(): String = "PoiDetailListFragmentArgs(labeledValues=${labeledValues.contentToString()})"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PoiDetailListFragmentArgs {
            // The class loader is set before reading so the Bundle can unparcel the
            // PoiLabeledValue items.
            bundle.classLoader = PoiDetailListFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("labeledValues")) {
                throw IllegalArgumentException("Required argument \"labeledValues\" is missing and does not have an android:defaultValue")
            }
            // A missing key and a stored null both raise IllegalArgumentException; each element is
            // cast to PoiLabeledValue, so an element of any other type raises ClassCastException.
            val parcelableArray = bundle.getParcelableArray("labeledValues")
            val labeledValues = parcelableArray
                ?.map { it as PoiLabeledValue }
                ?.toTypedArray()
                ?: throw IllegalArgumentException("Argument \"labeledValues\" is marked as non-null but was passed a null value.")
            return PoiDetailListFragmentArgs(labeledValues)
        }
    }
}

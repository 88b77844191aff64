/*
 * Reads the dialog's required input argument from a navigation Bundle into a typed NavArgs holder.
 * fromBundle checks that the key exists, that the argument type can be stored in a Bundle, and
 * that the value is not null, and throws otherwise. A built instance therefore always holds a
 * non-null input.
 */
package app.datepicker

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.DateTimePickerDialogInputArg
import java.io.Serializable

/** DateTimePickerDialogFragmentの引数 */
data class DateTimePickerDialogFragmentArgs(
    /** 入力データ */
    val input: DateTimePickerDialogInputArg
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DateTimePickerDialogFragmentArgs {
            // The class loader must be set before reading, so that a Parcelable value can be
            // unmarshalled with this app's classes.
            bundle.classLoader = DateTimePickerDialogFragmentArgs::class.java.classLoader
            val __input: DateTimePickerDialogInputArg?
            if (bundle.containsKey("input")) {
                // This type check does not depend on the bundle's contents, so it either passes or
                // fails for every call.
                if (Parcelable::class.java.isAssignableFrom(DateTimePickerDialogInputArg::class.java) ||
                    Serializable::class.java.isAssignableFrom(DateTimePickerDialogInputArg::class.java)
                ) {
                    // A value of another type stored under "input" makes this cast throw
                    // ClassCastException.
                    __input = bundle.get("input") as DateTimePickerDialogInputArg?
                } else {
                    throw UnsupportedOperationException(
                        DateTimePickerDialogInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__input == null) {
                    throw IllegalArgumentException(
                        "Argument \"input\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                // A missing key is an error because the argument has no default value.
                throw IllegalArgumentException(
                    "Required argument \"input\" is missing and does not have an android:defaultValue"
                )
            }
            return DateTimePickerDialogFragmentArgs(__input)
        }
    }
}

/*
 * Wraps the one required navigation argument of the diagram detail screen and rebuilds it from a
 * Bundle. Equality, hashing and the string form all depend only on the wrapped input.
 */
package app.ui.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import java.io.Serializable

@StabilityInferred(0)
class DiagramDetailArgs constructor(
	val input: DiagramDetailInput,
) : NavArgs {
	override fun hashCode(): Int = input.hashCode()

	override fun toString(): String = "DiagramDetailFragmentArgs(input=$input)"

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is DiagramDetailArgs) return false
		if (input != other.input) return false
		return true
	}

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): DiagramDetailArgs {
			// The class loader is set before any value is read, so the Bundle can unmarshal the
			// custom input type.
			bundle.classLoader = DiagramDetailArgs::class.java.classLoader
			val inputNonNull: Bundle = bundle
			if (!inputNonNull.containsKey("input")) {
				throw IllegalArgumentException("Required argument \"input\" is missing and does not have an android:defaultValue")
			}

			// This checks the declared type, not the stored value: a type that is neither
			// Parcelable nor Serializable fails on every call.
			if (!Parcelable::class.java.isAssignableFrom(DiagramDetailInput::class.java) &&
				!Serializable::class.java.isAssignableFrom(DiagramDetailInput::class.java)) {
				throw UnsupportedOperationException("${DiagramDetailInput::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
			}
			// A value stored under "input" that is not a DiagramDetailInput throws
			// ClassCastException here; a stored null reaches the check below.
			val input: DiagramDetailInput? = (inputNonNull.get("input") as DiagramDetailInput?)
			if (input == null) {
				throw IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.")
			}
			return DiagramDetailArgs(input)
		}
	}
}

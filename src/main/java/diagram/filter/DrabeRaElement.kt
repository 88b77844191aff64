/*
 * Parcelable name with an enabled flag; DrabeRa holds lists of these.
 */
package diagram.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DrabeRaElement(val name: String, val isEnabled: Boolean) : Parcelable

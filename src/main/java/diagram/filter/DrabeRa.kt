/*
 * Parcelable holder pairing a FirstNode setting with toggleable type and destination entries.
 */
package diagram.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DrabeRa(
    val firstNode: FirstNode, val types: List<DrabeRaElement>, val destinations: List<DrabeRaElement>
) : Parcelable

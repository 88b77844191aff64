/*
 * Wraps one tag string as a Parcelable, with Parcelize generating the parceling code.
 */
package app.poi.display

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PoiItemTag(val tag: String) : Parcelable

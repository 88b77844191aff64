/*
 * Holds a fare difference for the commuter-pass case and parcels it as a single int.
 */
package com.lanretix.naviwalkplus.domainmodel.route.routeresult

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class RouteFareDiff(
    val withCommuterPass: Int,
) : Parcelable {
    /**
     * Returns true only for a negative value. For example, -120 gives true, while 0 or 150 gives
     * false.
     */
    fun hasCommuterPassDiff(): Boolean {
        return withCommuterPass < 0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This one int is the whole parcel layout, and createFromParcel reads it back with readInt.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.withCommuterPass)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteFareDiff> = object : Parcelable.Creator<RouteFareDiff> {
            override fun createFromParcel(source: Parcel): RouteFareDiff {
                return RouteFareDiff(
                    source.readInt(),
                )
            }

            override fun newArray(size: Int): Array<out RouteFareDiff?> {
                return arrayOfNulls(size)
            }
        }
    }
}

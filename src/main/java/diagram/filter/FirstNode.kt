/*
 * Parcelable sealed choice between no restriction and a Valid setting carrying an onlyFirstNode
 * flag. Unrestricted writes its Parcelable contract by hand so it stays a singleton, while Valid
 * uses generated parcelization.
 */
package diagram.filter

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class FirstNode : Parcelable {
    // Singleton; only a marker int is written, and reading always yields the same instance.
    object Unrestricted : FirstNode() {
        override fun describeContents() = 0x0000.toInt()
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField val CREATOR = object : Parcelable.Creator<Unrestricted> {
            override fun createFromParcel(parcel: Parcel): Unrestricted {
                // The marker int written by writeToParcel must be consumed so later values in the
                // same parcel stay aligned; its value is ignored.
                parcel.readInt()
                return Unrestricted
            }

            override fun newArray(size: Int): Array<Unrestricted?> = arrayOfNulls(size)
        }
    }

    @Parcelize
    data class Valid(val onlyFirstNode: Boolean) : FirstNode()
}

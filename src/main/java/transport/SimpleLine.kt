/*
 * Parcelable route line holding a name and an id, written to a parcel and read back in that same
 * order.
 */
package transport

import android.os.Parcel
import android.os.Parcelable
import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransportLink

data class SimpleLine(override val name: String, override val id: String) : RouteLine {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must match createFromParcel, which reads the name first and then the id.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(id)
    }

    companion object {
        fun fromTransportLink(transportLink: PoiTransportLink, id: String): SimpleLine {
            // The air link name is used when present; otherwise the link's plain name is used.
            return SimpleLine(transportLink.airLinkName ?: transportLink.name, id)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SimpleLine> = object : Parcelable.Creator<SimpleLine> {
            override fun createFromParcel(parcel: Parcel): SimpleLine {
                // Both strings must be present, since a null read makes the !! throw.
                return SimpleLine(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SimpleLine?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Makes a route identifier made of a key, a route type and a route index passable as a Parcelable.
 * writeToParcel writes the string, the parcelable and the int in that order, and the creator reads
 * them back in the same order.
 */
package app.route.selection

import android.os.Parcel
import android.os.Parcelable
import com.lanretix.naviwalkplus.domainmodel.route.RouteType

data class ValdeVanIdentifier(val valdeVanKey: String,
                                   val routeType: RouteType,
                                   val routeIndex: Int) : Parcelable {

    /**
     * The field order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(valdeVanKey)
        dest.writeParcelable(routeType, flags)
        dest.writeInt(routeIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ValdeVanIdentifier> = ValdeVanIdentifierCreator()
    }

    class ValdeVanIdentifierCreator : Parcelable.Creator<ValdeVanIdentifier> {
        override fun createFromParcel(source: Parcel): ValdeVanIdentifier {
            // The !! operators throw NullPointerException if the parcel holds a null key or a null
            // route type.
            return ValdeVanIdentifier(
                    source.readString()!!,
                    source.readParcelable(ValdeVanIdentifier::class.java.classLoader)!!,
                    source.readInt()
            )
        }

        override fun newArray(size: Int): Array<ValdeVanIdentifier?> {
            return arrayOfNulls(size)
        }
    }
}

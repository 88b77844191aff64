/*
 * Parcelable route node holding a name and a node string, written and read back in that order.
 */
package transport

import android.os.Parcel
import android.os.Parcelable

data class SimpleNode(override val name: String, override val node: String) : RouteNode {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must match createFromParcel: name first, then node.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(node)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleNode> = object : Parcelable.Creator<SimpleNode> {
            override fun createFromParcel(parcel: Parcel): SimpleNode {
                // A null string read from the parcel makes the !! throw.
                return SimpleNode(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SimpleNode?> {
                return arrayOfNulls(size)
            }
        }
    }
}

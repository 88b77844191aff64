/*
 * Pairs an ID with a list of TransportMessage values and makes the pair serializable and
 * parcelable. The parcel layout is the ID, then the message count, then each message written by
 * its own writeToParcel. Creator reads the same sequence and rebuilds each message through
 * TransportMessage.CREATOR, so both sides must stay in step.
 */
package com.lanretix.naviwalkplus.domainmodel.route.routeresult

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.transport.TransportMessage
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class RouteTransportInfo(
    val id: String,
    val messages: List<TransportMessage>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Item count first, read back by Creator before the items
        dest.writeInt(messages.size)
        for (message in messages) {
            message.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<RouteTransportInfo> {
        override fun createFromParcel(parcel: Parcel): RouteTransportInfo {
            val id = parcel.readString()
            val size = parcel.readInt()
            // Presized to the read count; a list written as empty reads back with count 0 and no
            // items.
            val messages = ArrayList<TransportMessage>(size)
            repeat(size) {
                messages.add(TransportMessage.CREATOR.createFromParcel(parcel))
            }
            // The ID is null-checked only here, after all messages are read.
            return RouteTransportInfo(id!!, messages)
        }

        override fun newArray(size: Int): Array<RouteTransportInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteTransportInfo> = Creator()
    }
}

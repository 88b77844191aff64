/*
 * Station node with name, id and ruby strings that is both serializable and parcelable, with the
 * three strings written and read in the same order: name, id, ruby.
 */
package com.lanretix.naviwalkplus.domainmodel.diagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Node(
    val name: String,
    val id: String,
    val ruby: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeString(ruby)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Node> = object : Parcelable.Creator<Node> {
            override fun createFromParcel(parcel: Parcel): Node {
                // Each !! throws if a null string is read, so every field must be written
                // non-null, which the non-null String properties ensure.
                return Node(
                    name = parcel.readString()!!,
                    id = parcel.readString()!!,
                    ruby = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Node?> {
                return arrayOfNulls(size)
            }
        }
    }
}

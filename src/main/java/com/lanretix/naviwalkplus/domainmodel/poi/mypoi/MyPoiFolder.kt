/*
 * Groups MyPoi entries under a folder name and id. In JSON the list arrives under the key
 * mySpotList. The folder is also flattened into a Parcel, and because the list is optional, the
 * parcel layout starts with a presence flag that the creator checks before reading anything else.
 */
package com.lanretix.naviwalkplus.domainmodel.poi.mypoi

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class MyPoiFolder(
    @SerialName("mySpotList")
    val myPoiList: List<MyPoi>? = null,
    val name: MyPoiFolderName,
    val id: MyPoiFolderId
) : android.os.Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (myPoiList == null) {
            parcel.writeInt(0)
        } else {
            // Presence flag, then the size and the elements
            parcel.writeInt(1)
            parcel.writeInt(myPoiList.size)
            for (myPoi in myPoiList) {
                // Each entry is written inline without a class name, so the creator must rebuild
                // it with MyPoi.CREATOR directly.
                myPoi.writeToParcel(parcel, flags)
            }
        }
        // Name precedes id here, the reverse of the MyPoi layout, and the creator follows this
        // same order.
        name.writeToParcel(parcel, flags)
        id.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyPoiFolder> = MyPoiFolderCreator()
    }

    private class MyPoiFolderCreator : Parcelable.Creator<MyPoiFolder> {
        override  fun createFromParcel(`in`: Parcel): MyPoiFolder {
            val myPoiList: ArrayList<MyPoi>?
            if (`in`.readInt() == 0) {
                myPoiList = null
            } else {
                val length = `in`.readInt()
                myPoiList = ArrayList<MyPoi>(length)
                var index = 0
                while (index != length) {
                    myPoiList.add(MyPoi.CREATOR.createFromParcel(`in`))
                    index++
                }
            }
            return MyPoiFolder(
                myPoiList,
                parcelableCreator<MyPoiFolderName>().createFromParcel(`in`),
                parcelableCreator<MyPoiFolderId>().createFromParcel(`in`)
            )
        }

        override  fun newArray(size: Int): Array<MyPoiFolder?> {
            return arrayOfNulls(size)
        }
    }
}

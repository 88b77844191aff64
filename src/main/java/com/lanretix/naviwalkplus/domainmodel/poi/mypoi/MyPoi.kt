/*
 * Holds a saved POI with its key, folder and optional note, and converts it to and from a Parcel
 * with a hand-written creator. toMyPoi builds an instance from a PoiHistory.MyPoiHistory entry.
 */
package com.lanretix.naviwalkplus.domainmodel.poi.mypoi

import app.factory.PoiHistory

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.serialization.MyPoiSerializer

import com.lanretix.naviwalkplus.domainmodel.poi.Poi

import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Keep
@Serializable(with = MyPoiSerializer::class)
data class MyPoi(
    val poi: Poi,
    val myPoiKey: String,
    val folderId: MyPoiFolderId,
    val folderName: MyPoiFolderName,
    val note: String? = null
) : android.os.Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable also records the concrete class, which lets readParcelable rebuild
        // whichever Poi subtype was stored.
        parcel.writeParcelable(poi, flags)
        parcel.writeString(myPoiKey)
        // Folder id and name are written without a class name, so the creator reads them back with
        // parcelableCreator in the same order, id before name.
        folderId.writeToParcel(parcel, flags)
        folderName.writeToParcel(parcel, flags)
        // note may be null, and readString returns null for it when the parcel is read back.
        parcel.writeString(note)
    }

    companion object {
        /**
         * Copies only poi and myPoiKey from the history entry. Folder id and name are built from
         * empty strings, and note stays at its null default.
         */
        fun toMyPoi(history: PoiHistory.MyPoiHistory): MyPoi {
            return MyPoi(
                poi = history.poi,
                myPoiKey = history.myPoiKey,
                folderId = MyPoiFolderId(""),
                folderName = MyPoiFolderName("")
            )
        }
        @JvmField
        val CREATOR: Parcelable.Creator<MyPoi> = MyPoiCreator()
    }

    private class MyPoiCreator : Parcelable.Creator<MyPoi> {
        override  fun createFromParcel(`in`: Parcel): MyPoi {
            return MyPoi(
                `in`.readParcelable(MyPoi::class.java.getClassLoader())!!,
                `in`.readString()!!,
                parcelableCreator<MyPoiFolderId>().createFromParcel(`in`),
                parcelableCreator<MyPoiFolderName>().createFromParcel(`in`),
                `in`.readString()
            )
        }

        override  fun newArray(size: Int): Array<MyPoi?> {
            return arrayOfNulls(size)
        }
    }
}

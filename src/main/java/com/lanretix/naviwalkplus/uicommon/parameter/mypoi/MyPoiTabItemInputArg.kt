/*
 * Carries the screen type and target folder for one tab of the my-POI screen. It writes both
 * values into a Parcel and reads them back in the same order through CREATOR. The @Serializable
 * annotation also lets kotlinx.serialization encode the same value.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.mypoi

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolderId

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class MyPoiTabItemInputArg(
    val myPoiScreenType: MyPoiScreenType,
    val targetFolderId: MyPoiFolderId
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(myPoiScreenType, flags)
        dest.writeParcelable(targetFolderId, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyPoiTabItemInputArg> = object : Parcelable.Creator<MyPoiTabItemInputArg> {
            // Reads the values in the order writeToParcel wrote them: screen type first, then
            // folder id. A null entry throws through !! rather than building a half-filled
            // argument.
            override fun createFromParcel(parcel: Parcel): MyPoiTabItemInputArg = MyPoiTabItemInputArg(
                myPoiScreenType = parcel.readParcelable<MyPoiScreenType>(MyPoiTabItemInputArg::class.java.classLoader)!!,
                targetFolderId = parcel.readParcelable<MyPoiFolderId>(MyPoiTabItemInputArg::class.java.classLoader)!!,
            )

            override fun newArray(size: Int): Array<out MyPoiTabItemInputArg?> {
                return arrayOfNulls(size)
            }
        }
    }
}

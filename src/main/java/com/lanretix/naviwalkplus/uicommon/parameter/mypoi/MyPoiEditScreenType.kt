/*
 * Describes how the My POI edit screen was opened: Register wraps a Poi that is not yet saved, and
 * Edit wraps an existing MyPoi. Each subclass parcels only its one wrapped object. Both subclasses
 * expose retrieveMyPoi and retrievePoi, so callers can read either value without checking the
 * subtype. MyPoiEditInputArg parcels the type with writeParcelable, which records the concrete
 * subclass so that subclass's own CREATOR is used on read.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.mypoi

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolderId
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolderName

import kotlinx.serialization.Serializable

/**
 * マイPOI編集画面の呼び出し元画面タイプ
 */
@Keep
@Serializable
sealed class MyPoiEditScreenType : Parcelable {

    data class Register(
        val poi: Poi
    ) : MyPoiEditScreenType() {

        /**
         * The named companion CREATOR gives Register the static CREATOR field that Parcelable
         * unparceling looks up.
         */
        companion object CREATOR : Parcelable.Creator<Register> {
            override fun createFromParcel(parcel: Parcel): Register = Register(
                parcel.readParcelable(Register::class.java.classLoader)!!,
            )

            override fun newArray(size: Int): Array<Register?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(poi, flags)
        }

        // Not yet registered: empty memo and folder
        override fun retrieveMyPoi(): MyPoi =
            MyPoi(poi, "", MyPoiFolderId(""), MyPoiFolderName(""), null)

        /**
         * Returns the wrapped poi itself, unlike retrieveMyPoi, which builds a new MyPoi on each
         * call.
         */
        override fun retrievePoi(): Poi = poi
    }

    data class Edit(
        val myPoi: MyPoi
    ) : MyPoiEditScreenType() {

        companion object CREATOR : Parcelable.Creator<Edit> {
            override fun createFromParcel(parcel: Parcel): Edit = Edit(
                parcel.readParcelable(Edit::class.java.classLoader)!!,
            )

            override fun newArray(size: Int): Array<Edit?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(myPoi, flags)
        }

        override fun retrieveMyPoi(): MyPoi = myPoi

        /**
         * Delegates to the wrapped MyPoi, so both subtypes answer retrievePoi without the caller
         * branching.
         */
        override fun retrievePoi(): Poi = myPoi.poi
    }

    abstract fun retrieveMyPoi(): MyPoi

    abstract fun retrievePoi(): Poi
}

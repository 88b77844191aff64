/*
 * Carries a destination ID and a HomeOfficeConfirmResponse to the home & office edit screen as a
 * Parcelable. writeToParcel and createFromParcel must keep the same field order: the int first,
 * then the nested parcelable.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.mypoi

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.IdRes
import androidx.annotation.Keep

import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse

/**
 * ホーム＆オフィス編集画面への引数
 *
 * @property receiverDestinationId 編集展開先
 * @property response ホーム＆オフィス
 */
@Keep
data class HomeOfficeEditInputArg(
    @IdRes val receiverDestinationId: Int,
    val response: HomeOfficeConfirmResponse
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<HomeOfficeEditInputArg> {
        /**
         * Kotlin evaluates arguments left to right, which matches the write order. If the response
         * reads back as null, the !! fails.
         */
        override fun createFromParcel(parcel: Parcel): HomeOfficeEditInputArg = HomeOfficeEditInputArg(
            parcel.readInt(),
            parcel.readParcelable(HomeOfficeEditInputArg::class.java.classLoader)!!,
        )

        override fun newArray(size: Int): Array<HomeOfficeEditInputArg?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(receiverDestinationId)
        parcel.writeParcelable(response, flags)
    }
}

/*
 * Passes a ScreenType to the next screen, storing it in the parcel as its enum constant name.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.route

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.route.selection.ScreenType

@Keep
data class ValdeVanInputArg(val screenType: ScreenType) : Parcelable {
    class ValdeVanInputArgCreator : Parcelable.Creator<ValdeVanInputArg> {
        override fun createFromParcel(parcel: Parcel): ValdeVanInputArg = ValdeVanInputArg(
            screenType = ScreenType.valueOf(parcel.readString()!!),
        )

        override fun newArray(size: Int): Array<ValdeVanInputArg?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValdeVanInputArg> = ValdeVanInputArgCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(screenType.name)
    }
}

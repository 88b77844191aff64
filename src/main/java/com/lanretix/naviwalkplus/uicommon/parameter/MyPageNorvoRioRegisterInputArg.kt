/*
 * Records which screen opened the register screen, as one of two singleton objects. Both objects
 * are Parcelable and serializable. Each writes a single placeholder int, and its creator reads
 * that int only to consume it and then returns the same singleton. Identity and equality checks on
 * these objects therefore still hold after a round trip.
 */
package com.lanretix.naviwalkplus.uicommon.parameter

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * マイページのダイヤカウントダウン登録画面へ向けての入力引数です。
 */
@Keep
sealed interface MyPageNorvoRioRegisterInputArg : Parcelable {
    @Serializable
    object FromMyPageTop : MyPageNorvoRioRegisterInputArg {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FromMyPageTop> = object : Parcelable.Creator<FromMyPageTop> {
            override fun createFromParcel(parcel: Parcel): FromMyPageTop {
                // The int is read so the parcel position matches what writeToParcel wrote. Its
                // value is ignored.
                parcel.readInt()
                return FromMyPageTop
            }

            override fun newArray(size: Int): Array<FromMyPageTop?> = arrayOfNulls(size)
        }
    }

    @Serializable
    object FromNorvoRioSetting : MyPageNorvoRioRegisterInputArg {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FromNorvoRioSetting> = object : Parcelable.Creator<FromNorvoRioSetting> {
            override fun createFromParcel(parcel: Parcel): FromNorvoRioSetting {
                // As in FromMyPageTop, the int is consumed and the existing object is returned
                // rather than a new instance.
                parcel.readInt()
                return FromNorvoRioSetting
            }

            override fun newArray(size: Int): Array<FromNorvoRioSetting?> = arrayOfNulls(size)
        }
    }
}

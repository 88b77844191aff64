package com.lanretix.naviwalkplus.domainmodel.route.searchcondition

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 運賃の表示種別, one enum per means of transport.
 */
sealed interface FareDisplayType {

    /**
     * 電車の運賃: 切符 (ticket) or IC. The ordinal is the dialog index and the preference key order.
     */
    @Keep
    @Serializable
    enum class Train : FareDisplayType, Parcelable {
        @SerialName("ticket")
        CASH,

        @SerialName("ic")
        IC;

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Train> = object : Parcelable.Creator<Train> {
                override fun createFromParcel(parcel: Parcel): Train = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<Train?> = arrayOfNulls(size)
            }

            /** The fare type at a dialog index; an index outside the entries throws. */
            fun fromIndex(index: Int): Train {
                require(index in entries.indices) { "the index specified is out of the range. $index" }
                return entries[index]
            }
        }
    }

    /**
     * 自動車の運賃. No car fare type is selectable yet, so it has no constants.
     */
    @Keep
    @Serializable
    enum class Car : FareDisplayType
}

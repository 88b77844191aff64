/*
 * Models a named car with its congestion level, and can be converted both to JSON (with the
 * congestion level under the key "congestionRate") and to an Android Parcel; the nested creator
 * rebuilds an instance by reading fields in the same order writeToParcel writes them.
 */
package com.lanretix.naviwalkplus.domainmodel.diagram.sydelia

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lanretix.naviwalkplus.domainmodel.transport.CongestionType

import app.serialization.CongestionTypeSerializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CarCongestion(
    @SerialName("name")
    val carName: String,
    @SerialName("congestionRate")
    @Serializable(with = CongestionTypeSerializer::class)
    val congestionType: CongestionType
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(carName)
        // The congestion type is written after the name, so the creator must read it after the
        // name too.
        congestionType.writeToParcel(dest, flags)
    }

    class CarCongestionCreator : Parcelable.Creator<CarCongestion> {
        override fun createFromParcel(parcel: Parcel): CarCongestion {
            return CarCongestion(
                parcel.readString()!!,
                CongestionType.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CarCongestion?> {
            return arrayOfNulls<CarCongestion>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarCongestion> = CarCongestionCreator()
    }
}

/*
 * Lists the ways of moving along a route, decoded from lower-case JSON strings and parcelled as
 * the constant's name, with three derived flags that group the constants.
 */
package com.lanretix.naviwalkplus.domainmodel.transport

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class MobilityType : Parcelable {
    @SerialName("walk")
    WALK,
    @SerialName("car")
    CAR,
    @SerialName("ferry")
    FERRY,
    @SerialName("bicycle")
    BICYCLE,
    @SerialName("bus")
    BUS,
    @SerialName("train")
    TRAIN,
    @SerialName("superexpress_train")
    SUPER_EXPRESS_TRAIN,
    @SerialName("airplane")
    AIRPLANE;

    override fun describeContents(): Int {
        return 0
    }

    val isTrain: Boolean
        get() = this == TRAIN || this == SUPER_EXPRESS_TRAIN

    /**
     * True for TRAIN, SUPER_EXPRESS_TRAIN, AIRPLANE and FERRY; BUS is excluded.
     */
    val isMyStationRegistrable: Boolean
        get() = this == TRAIN || this == SUPER_EXPRESS_TRAIN || this == AIRPLANE || this == FERRY

    /**
     * The when has no else branch, so a new constant will not compile until it is placed in one
     * group.
     */
    val isTransportation: Boolean
        get() = when (this) {
            WALK,
            CAR,
            BICYCLE -> false

            BUS,
            FERRY,
            TRAIN,
            SUPER_EXPRESS_TRAIN,
            AIRPLANE -> true
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobilityType> = object : Parcelable.Creator<MobilityType> {
            override fun createFromParcel(parcel: Parcel): MobilityType {
                // Reads the constant name written by writeToParcel; a null or unknown name throws.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<MobilityType?> = arrayOfNulls(size)
        }
    }
}

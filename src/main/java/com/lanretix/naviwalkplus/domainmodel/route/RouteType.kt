/*
 * Enumerates route search modes, each with a serial name for JSON and a separate parameterName
 * string, plus flags that group the modes. Parceling writes only the constant's name, and
 * RouteTypeCreator restores it with valueOf, so renaming a constant makes parcels holding the old
 * name fail to read. fromParameterName maps a parameter string back to its constant.
 */
package com.lanretix.naviwalkplus.domainmodel.route

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class RouteType(
    val parameterName: String
) : Parcelable {
    /** すべて */
    @SerialName("total")
    TOTAL(
        "total"
    ),

    /** 歩き */
    @SerialName("walk")
    WALK(
        "walk_recommend_first"
    ),

    /** 自転車 */
    @SerialName("bicycle")
    BICYCLE(
        "bicycle_recommend_first"
    ),

    /** 車 */
    @SerialName("car")
    CAR(
        "car_recommend_first"
    ),

    /** 乗換 */
    @SerialName("transfer")
    TRANSFER(
        "transfer"
    ),

    /** 歩きのみ */
    @SerialName("onlyWalk")
    ONLY_WALK(
        "walk"
    ),

    /** 自転車のみ */
    @SerialName("onlyBicycle")
    ONLY_BICYCLE(
        "bicycle"
    ),

    /** 車のみ */
    @SerialName("onlyCar")
    ONLY_CAR(
        "car"
    ),

    /** バスのみ */
    @SerialName("bus")
    ONLY_BUS(
        "bus"
    );

    /**
     * True for TOTAL, TRANSFER and ONLY_BUS; a new constant falls into else and reads false unless
     * it is added here.
     */
    val isPublicTransport: Boolean
        get() = when (this) {
            TOTAL, TRANSFER, ONLY_BUS -> true
            else -> false
        }

    val isTotalOrTransfer: Boolean
        get() = when (this) {
            TOTAL, TRANSFER -> true
            else -> false
        }

    val isWalk: Boolean
        get() = when (this) {
            WALK, ONLY_WALK -> true
            else -> false
        }

    val isBicycle: Boolean
        get() = when (this) {
            BICYCLE, ONLY_BICYCLE -> true
            else -> false
        }

    val isCar: Boolean
        get() = when (this) {
            CAR, ONLY_CAR -> true
            else -> false
        }

    /**
     * True only for the four ONLY_ constants; WALK and ONLY_WALK both count as isWalk, but only
     * ONLY_WALK counts here.
     */
    val isOnlyRoute: Boolean
        get() = when (this) {
            ONLY_WALK, ONLY_BICYCLE, ONLY_CAR, ONLY_BUS -> true
            else -> false
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the constant name, not parameterName, and createFromParcel reads that same string
     * back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteType> = RouteTypeCreator()

        @JvmStatic
        fun fromParameterName(parameterName: String?): RouteType? {
            return values().find {
                it.parameterName == parameterName
            }
        }
    }

    class RouteTypeCreator : Parcelable.Creator<RouteType> {
        override fun createFromParcel(parcel: Parcel): RouteType {
            // The !! throws if the parcel holds a null string, and valueOf throws
            // IllegalArgumentException for a name that matches no constant.
            return RouteType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RouteType?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * The pickup route choice travels between screens as its constant name in a parcel. CREATOR turns
 * that name back into the constant, and createSerializer gives Java callers the generated kotlinx
 * serializer as a static method.
 */
package com.lanretix.naviwalkplus.domainmodel.route.searchcondition

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * 送迎ルート (a route that a baby car can pass, or none).
 */
@Keep
@Serializable
enum class PickupRouteType : Parcelable {
    NONE,
    BABY_CAR;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PickupRouteType> = object : Parcelable.Creator<PickupRouteType> {
            // valueOf throws for a name that matches neither NONE nor BABY_CAR, and !! throws when
            // the parcel holds a null string.
            override fun createFromParcel(parcel: Parcel): PickupRouteType = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<PickupRouteType?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun createSerializer(): KSerializer<PickupRouteType> = serializer()

    }
}

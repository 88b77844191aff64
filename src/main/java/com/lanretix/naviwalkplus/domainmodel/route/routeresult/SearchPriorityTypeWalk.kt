/*
 * The walking route priorities, which can be serialized and parcelled. In a parcel a constant is
 * stored as its name, and Creator turns it back with valueOf. createSerializer is @JvmStatic, so
 * Java callers get the generated kotlinx serializer as a static method.
 */
package com.lanretix.naviwalkplus.domainmodel.route.routeresult

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class SearchPriorityTypeWalk : Parcelable {

    /**
     * 距離優先
     */
    DISTANCE,

    /**
     * 雨をさけるみち
     */
    AVOID_RAIN,

    /**
     * 階段をさけるみち
     */
    AVOID_STEP,

    /**
     * 坂道をさけるみち
     */
    AVOID_SLOPE,

    /**
     * のぼり坂を通るみち
     */
    SLOPE,

    /**
     * 大通りを通るみち
     */
    MAIN_STREET,

    /**
     * 裏道を通るみち
     */
    BACK_STREET;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    class Creator : Parcelable.Creator<SearchPriorityTypeWalk> {
        // valueOf throws IllegalArgumentException for a name that matches no constant, and !!
        // throws on a null string. Renaming a constant therefore breaks the reading of parcels
        // written under the old name.
        override fun createFromParcel(parcel: Parcel): SearchPriorityTypeWalk = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<SearchPriorityTypeWalk?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchPriorityTypeWalk> = Creator()

        @JvmStatic
        fun createSerializer(): KSerializer<SearchPriorityTypeWalk> = serializer()
    }
}

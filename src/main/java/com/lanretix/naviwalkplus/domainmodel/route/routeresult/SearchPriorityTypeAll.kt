/*
 * Lists ten route search priorities, each with an @SerialName used in JSON, while the parcel form
 * is the Kotlin constant name. writeToParcel writes name and Creator maps it back with valueOf,
 * which throws IllegalArgumentException on an unknown string; a null string fails earlier at the
 * !!. The constant names of the other two priority enums all appear here.
 */
package com.lanretix.naviwalkplus.domainmodel.route.routeresult

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class SearchPriorityTypeAll : Parcelable {

    /**
     * 推奨
     */
    @SerialName("recommend")
    RECOMMEND,

    /**
     * 距離優先
     */
    @SerialName("distance")
    DISTANCE,

    /**
     * 雨をさけるみち
     */
    @SerialName("avoid_rain")
    AVOID_RAIN,

    /**
     * 階段をさけるみち
     */
    @SerialName("avoid_step")
    AVOID_STEP,

    /**
     * 坂道をさけるみち
     */
    @SerialName("avoid_slope")
    AVOID_SLOPE,

    /**
     * のぼり坂を通るみち
     */
    @SerialName("slope")
    SLOPE,

    /**
     * 大通りを通るみち
     */
    @SerialName("mainstreet")
    MAIN_STREET,

    /**
     * 裏道を通るみち
     */
    @SerialName("backstreet")
    BACK_STREET,

    /**
     * FREE and HIGHWAY have serial names but no description, unlike the entries above.
     */
    @SerialName("free")
    FREE,

    @SerialName("highway")
    HIGHWAY;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    class Creator : Parcelable.Creator<SearchPriorityTypeAll> {
        override fun createFromParcel(parcel: Parcel): SearchPriorityTypeAll = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<SearchPriorityTypeAll?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchPriorityTypeAll> = Creator()
    }
}

/*
 * Lists the time a route search is based on: departure, arrival, first service or last service,
 * each with a serial name and a parameterName. Parcels carry only the constant name, which
 * TimeBasisCreator restores with valueOf.
 */
package com.lanretix.naviwalkplus.domainmodel.route

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class TimeBasis(
    val parameterName: String
) : Parcelable {
    /** 出発時刻 */
    @SerialName("start")
    DEPARTURE(
        "start"
    ),

    /** 到着時刻 */
    @SerialName("goal")
    ARRIVAL(
        "goal"
    ),

    /** 始発 */
    @SerialName("first")
    FIRST(
        "first"
    ),

    /** 終電 */
    @SerialName("last")
    LAST(
        "last"
    );

    /**
     * Only DEPARTURE and ARRIVAL accept an hour and minute. Because this when lists every constant
     * without else, adding a constant fails to compile here until it is sorted into one branch.
     */
    val hourMinuteSettable: Boolean
        get() = when (this) {
            DEPARTURE, ARRIVAL -> true
            FIRST, LAST -> false
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeBasis> = TimeBasisCreator()
    }

    class TimeBasisCreator : Parcelable.Creator<TimeBasis> {
        override fun createFromParcel(parcel: Parcel): TimeBasis {
            // Throws if the parcel string is null or is not a constant name.
            return TimeBasis.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TimeBasis?> {
            return arrayOfNulls(size)
        }
    }

}

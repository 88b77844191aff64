/*
 * Holds the time rule for a route request as a time basis plus a concrete date-time. It is built
 * from a TimeCondition and carried via kotlinx serialization or Android Parcels.
 */
package com.lanretix.naviwalkplus.domainmodel.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.clock2.DateTimeProvider
import app.serialization.LocalDateTimeSerializer
import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis
import com.lanretix.naviwalkplus.domainmodel.route.TimeCondition
import kotlinx.serialization.Serializable
import java.time.LocalDateTime

@Keep
@Serializable
data class RouteRequestTimeCondition(
    val basis: TimeBasis,
    @Serializable(with = LocalDateTimeSerializer::class)
    val time: LocalDateTime,
) : Parcelable {

    companion object {
        /**
         * Resolves a current-time condition to dateProvider.now() at the moment of creation, so
         * the request keeps a fixed time rather than tracking the clock. A specified time is
         * copied as given.
         */
        fun create(
            timeCondition: TimeCondition,
            dateProvider: DateTimeProvider,
        ): RouteRequestTimeCondition {
            val time: LocalDateTime = when (val t = timeCondition.time) {
                is TimeCondition.SearchTime.SpecifiedTime -> t.value
                TimeCondition.SearchTime.CurrentTime -> dateProvider.now()
            }
            return RouteRequestTimeCondition(
                basis = timeCondition.basis,
                time = time
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<RouteRequestTimeCondition> =
            object : Parcelable.Creator<RouteRequestTimeCondition> {
                // Reads basis then time, the order writeToParcel writes them; the cast expects the
                // serialized object to be a LocalDateTime.
                override fun createFromParcel(parcel: Parcel): RouteRequestTimeCondition {
                    return RouteRequestTimeCondition(
                        basis = TimeBasis.CREATOR.createFromParcel(parcel),
                        time = parcel.readSerializable() as LocalDateTime
                    )
                }

                override fun newArray(size: Int): Array<RouteRequestTimeCondition?> = arrayOfNulls(
                    size
                )
            }
    }

    override fun describeContents(): Int = 0

    /**
     * The time goes through Java serialization here, while kotlinx serialization uses
     * LocalDateTimeSerializer instead.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        basis.writeToParcel(dest, flags)
        dest.writeSerializable(time)
    }
}

/*
 * Represents a route's fare as a sealed Parcelable type: a Train variant with cash-ticket and IC
 * fares, and a Car variant with standard-car, light-car and bike fares. Each variant writes its
 * section fares to the Parcel one after another, and its CREATOR reads them back in the same
 * order. That order must stay the same on both sides, or fields would be read back into the wrong
 * properties.
 */
package com.lanretix.naviwalkplus.domainmodel.route.routeresult

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType
import kotlinx.serialization.Serializable

@Keep
@Serializable
/**
 * ルートの運賃情報
 */
sealed interface RouteFare : Parcelable {
    /**
     * [type]が表す運賃の種類に基づいて、RouteSectionFareを取得する.
     *
     * @param type 運賃の種類
     * @return typeが表す種類に基づいた区間の交通機関の運賃情報
     * @exception IllegalArgumentException この型[RouteSectionFare]との種類が一致しない場合にスローされる例外
     */
    fun getRouteSectionFare(type: FareDisplayType.Train): RouteSectionFare =
        when (type) {
            FareDisplayType.Train.CASH -> requireNotNull(this as? Train).ticketFare
            FareDisplayType.Train.IC -> requireNotNull(this as? Train).icFare
        }

    @Keep
    data class Train(
        val ticketFare: RouteSectionFare.Ticket,
        val icFare: RouteSectionFare.IC,
    ) : RouteFare {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Train> =
                object : Parcelable.Creator<Train> {
                    // Reads ticket first and IC second, mirroring writeToParcel; both fares share
                    // one Parcel with no field markers.
                    override fun createFromParcel(parcel: Parcel) = Train(
                        ticketFare = RouteSectionFare.Ticket.CREATOR.createFromParcel(parcel),
                        icFare = RouteSectionFare.IC.CREATOR.createFromParcel(parcel),
                    )

                    override fun newArray(size: Int) = arrayOfNulls<Train>(size)
                }
        }

        override fun describeContents() = 0

        /**
         * Each fare writes itself in turn, so the Parcel holds only the concatenated section
         * fares.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            ticketFare.writeToParcel(dest, flags)
            icFare.writeToParcel(dest, flags)
        }
    }

    @Keep
    data class Car(
        val standardCarFare: RouteSectionFare.StandardCar,
        val lightCarFare: RouteSectionFare.LightCar,
        val bikeFare: RouteSectionFare.Bike,
    ) : RouteFare {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Car> =
                object : Parcelable.Creator<Car> {
                    // The three reads must follow the order of writeToParcel: standard car, light
                    // car, then bike.
                    override fun createFromParcel(parcel: Parcel) = Car(
                        standardCarFare = RouteSectionFare.StandardCar.CREATOR.createFromParcel(parcel),
                        lightCarFare = RouteSectionFare.LightCar.CREATOR.createFromParcel(parcel),
                        bikeFare = RouteSectionFare.Bike.CREATOR.createFromParcel(parcel),
                    )

                    override fun newArray(size: Int) = arrayOfNulls<Car>(size)
                }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            standardCarFare.writeToParcel(dest, flags)
            lightCarFare.writeToParcel(dest, flags)
            bikeFare.writeToParcel(dest, flags)
        }
    }
}

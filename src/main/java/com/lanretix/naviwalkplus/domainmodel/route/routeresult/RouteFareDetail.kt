/*
 * Models the fare for one mobility type in a route result. It is either a normal fare with a
 * section and an optional distance, or an express fare with a train name and a list of seat
 * details. Both variants serialize through a custom polymorphic serializer and implement
 * Parcelable by hand. Each variant has its own CREATOR, which reads fields back in exactly the
 * order that variant's writeToParcel wrote them.
 */
package com.lanretix.naviwalkplus.domainmodel.route.routeresult

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.serialization.RouteFareDetailPolymorphicSerializer
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.domainmodel.unit.Fare
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable(RouteFareDetailPolymorphicSerializer::class)
@Keep
sealed class RouteFareDetail : Parcelable {

    /**
     * Shared by both variants and written first in each variant's parcel layout.
     */
    abstract val mobilityType: MobilityType

    @Serializable
    @Keep
    data class NormalFare(
        override val mobilityType: MobilityType,
        val fare: Fare,
        val distance: String? = null,
        val section: String,
    ) : RouteFareDetail() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order is mobility type, fare, distance, section, and createFromParcel reads
         * them in that same order. Swapping any two writes would make the reader misread every
         * later field.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            this.mobilityType.writeToParcel(dest, flags)
            this.fare.writeToParcel(dest, flags)
            // writeString accepts null, so a missing distance is written as null and read back as
            // null.
            dest.writeString(distance)
            dest.writeString(section)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NormalFare> = object : Parcelable.Creator<NormalFare> {

                override fun createFromParcel(source: Parcel): NormalFare {
                    // Arguments are read in write order. section was written from a non-null
                    // property, so the !! holds for parcels produced by writeToParcel above.
                    return NormalFare(
                        MobilityType.CREATOR.createFromParcel(source),
                        Fare.CREATOR.createFromParcel(source),
                        source.readString(),
                        source.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<out NormalFare?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }

    /**
     * In serialized form the seat list uses the key seatTypeList, while the Kotlin property is
     * seatDetailList.
     */
    @Serializable
    @Keep
    data class ExpressFare(
        override val mobilityType: MobilityType,
        val sectionIndex: Int,
        val trainName: String,
        @SerialName("seatTypeList") val seatDetailList: List<FareSeatDetail>,
    ) : RouteFareDetail() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The layout is mobility type, section index, train name, then the counted seat list. The
         * reader below consumes these in the same sequence.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            this.mobilityType.writeToParcel(dest, flags)
            dest.writeInt(sectionIndex)
            dest.writeString(trainName)
            // The seat list is written as its size followed by each element.
            dest.writeInt(seatDetailList.size)
            for (seatDetail in seatDetailList) {
                seatDetail.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ExpressFare> = object : Parcelable.Creator<ExpressFare> {

                override fun createFromParcel(source: Parcel): ExpressFare {

                    return ExpressFare(
                        MobilityType.CREATOR.createFromParcel(source),
                        source.readInt(),
                        source.readString()!!,
                        run {
                            // The count written before the elements sizes the list. A count of 0
                            // gives an empty list and no element reads. A count of 2 reads two
                            // FareSeatDetail values in their written order.
                            val size = source.readInt()
                            val list = ArrayList<FareSeatDetail>(size)
                            repeat(size) {
                                // parcelableCreator gives the FareSeatDetail CREATOR, whose reads
                                // must match what FareSeatDetail.writeToParcel writes for each
                                // element.
                                list.add(parcelableCreator<FareSeatDetail>().createFromParcel(source))
                            }
                            list
                        }
                    )
                }

                override fun newArray(size: Int): Array<out ExpressFare?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}

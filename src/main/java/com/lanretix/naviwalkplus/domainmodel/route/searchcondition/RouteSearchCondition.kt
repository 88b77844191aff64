/*
 * Holds route search settings (transport modes, common conditions, pickup route, car and bicycle
 * options) as data classes that kotlinx.serialization can serialize and Android can pass in a
 * Parcel. Each nested condition writes its fields to the Parcel in a fixed order, and its CREATOR
 * reads them back in that same order. The outer class chains the five nested writers and the five
 * creators, so the whole condition travels as one flat run of values. Booleans go in as ints 1 or
 * 0, and typed fields use their own writeToParcel and CREATOR. Two helpers convert between
 * booleans and parameter strings.
 */
package com.lanretix.naviwalkplus.domainmodel.route.searchcondition

import util.ParameterUtils
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class RouteSearchCondition(
    val transportationCondition: TransportationCondition,
    val commonCondition: CommonCondition,
    val pickupRouteCondition: PickupRouteCondition,
    val carCondition: CarCondition,
    val bicycleCondition: BicycleCondition,
) : Parcelable {

    /** 移動手段 */
    @Keep
    @Serializable
    data class TransportationCondition(
        /** 新幹線・特急 */
        val shouldUseSuperExpress: Boolean,
        /** 有料電車 */
        val shouldUsePaidTrain: Boolean,
        /** 一般路線バス */
        val shouldUseBus: Boolean,
        /** 高速/空港リムジンバス */
        val shouldUseExpressBus: Boolean,
        /** 旅客機 */
        val shouldUseAirPlane: Boolean,
        /** フェリー */
        val shouldUseFerry: Boolean,
        /** タクシー */
        val shouldUseTaxi: Boolean
    ) : Parcelable {
        /**
         * Returns 0 because none of the written values is a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the seven flags as 1 or 0 in declaration order, so true,false,true gives 1,0,1.
         * createFromParcel reads them back positionally, so changing the order on one side only
         * would swap flags silently.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (shouldUseSuperExpress) 1 else 0)
            dest.writeInt(if (shouldUsePaidTrain) 1 else 0)
            dest.writeInt(if (shouldUseBus) 1 else 0)
            dest.writeInt(if (shouldUseExpressBus) 1 else 0)
            dest.writeInt(if (shouldUseAirPlane) 1 else 0)
            dest.writeInt(if (shouldUseFerry) 1 else 0)
            dest.writeInt(if (shouldUseTaxi) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TransportationCondition> =
                object : Parcelable.Creator<TransportationCondition> {
                    // Any nonzero int reads back as true, so only the 0 written for false gives
                    // false.
                    override fun createFromParcel(parcel: Parcel): TransportationCondition {
                        return TransportationCondition(
                            shouldUseSuperExpress = parcel.readInt() != 0,
                            shouldUsePaidTrain = parcel.readInt() != 0,
                            shouldUseBus = parcel.readInt() != 0,
                            shouldUseExpressBus = parcel.readInt() != 0,
                            shouldUseAirPlane = parcel.readInt() != 0,
                            shouldUseFerry = parcel.readInt() != 0,
                            shouldUseTaxi = parcel.readInt() != 0
                        )
                    }

                    // Part of the Parcelable.Creator contract: an empty typed array of the
                    // requested size.
                    override fun newArray(size: Int): Array<TransportationCondition?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /** 共通条件 */
    @Keep
    @Serializable
    data class CommonCondition(
        val routePriorityType: RoutePriorityType,
        val fareDisplayType: FareDisplayType.Train,
        val walkingSpeedType: WalkingSpeedType,
        val walkingPriorityType: WalkingPriorityType,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each typed field appends its own values at the current parcel position, in the order
         * route priority, fare display, walking speed, then walking priority.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            routePriorityType.writeToParcel(dest, flags)
            fareDisplayType.writeToParcel(dest, flags)
            walkingSpeedType.writeToParcel(dest, flags)
            walkingPriorityType.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CommonCondition> = object : Parcelable.Creator<CommonCondition> {
                // The creators must run in the same order writeToParcel used, because each one
                // reads from wherever the previous one stopped.
                override fun createFromParcel(parcel: Parcel): CommonCondition {
                    return CommonCondition(
                        routePriorityType = RoutePriorityType.CREATOR.createFromParcel(parcel),
                        fareDisplayType = FareDisplayType.Train.CREATOR.createFromParcel(parcel),
                        walkingSpeedType = WalkingSpeedType.CREATOR.createFromParcel(parcel),
                        walkingPriorityType = WalkingPriorityType.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<CommonCondition?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Keep
    @Serializable
    data class PickupRouteCondition(
        val pickupRouteType: PickupRouteType,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The parcel content is just whatever pickupRouteType writes.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            pickupRouteType.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PickupRouteCondition> = object : Parcelable.Creator<PickupRouteCondition> {
                override fun createFromParcel(parcel: Parcel): PickupRouteCondition {
                    return PickupRouteCondition(
                        pickupRouteType = PickupRouteType.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<PickupRouteCondition?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /** 自動車詳細条件 */
    @Keep
    @Serializable
    data class CarCondition(
        /** ETC（高速道路使用） */
        val shouldUseTollRoad: Boolean,
        /** 渋滞考慮 */
        val shouldConsiderTrafficJam: Boolean
    ) : Parcelable {
        /** Not part of equals, copy or the parcel; always true when built from a parcel. */
        val shouldConsiderSmartIC: Boolean = true

        /**
         * Like the flag above, this is a body property fixed at true, outside the constructor.
         */
        val shouldConsiderCarFerry: Boolean = true

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only the two constructor flags are written; the two body flags need no space because
         * every instance rebuilds them as true.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (shouldUseTollRoad) 1 else 0)
            dest.writeInt(if (shouldConsiderTrafficJam) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CarCondition> = object : Parcelable.Creator<CarCondition> {
                // Reads the two ints in the order they were written: toll road first, then traffic
                // jam.
                override fun createFromParcel(parcel: Parcel): CarCondition {
                    return CarCondition(
                        shouldUseTollRoad = parcel.readInt() != 0,
                        shouldConsiderTrafficJam = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<CarCondition?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /** 自転車詳細条件 */
    @Keep
    @Serializable
    data class BicycleCondition(
        /** 自転車速度指定 */
        val bicycleSpeedType: BicycleSpeedType,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The parcel content is just whatever bicycleSpeedType writes.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            bicycleSpeedType.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BicycleCondition> = object : Parcelable.Creator<BicycleCondition> {
                override fun createFromParcel(parcel: Parcel): BicycleCondition {
                    return BicycleCondition(
                        bicycleSpeedType = BicycleSpeedType.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<BicycleCondition?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel carries no field names or length markers, so these five writes must stay in the
     * same order as the creators in CREATOR. Any mismatch shifts every value read after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        transportationCondition.writeToParcel(dest, flags)
        commonCondition.writeToParcel(dest, flags)
        pickupRouteCondition.writeToParcel(dest, flags)
        carCondition.writeToParcel(dest, flags)
        bicycleCondition.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteSearchCondition> = object : Parcelable.Creator<RouteSearchCondition> {
            // Kotlin evaluates named arguments in the order they are written, so the nested
            // creators consume the parcel in the sequence writeToParcel produced it.
            override fun createFromParcel(parcel: Parcel): RouteSearchCondition {
                return RouteSearchCondition(
                    transportationCondition = TransportationCondition.CREATOR.createFromParcel(parcel),
                    commonCondition = CommonCondition.CREATOR.createFromParcel(parcel),
                    pickupRouteCondition = PickupRouteCondition.CREATOR.createFromParcel(parcel),
                    carCondition = CarCondition.CREATOR.createFromParcel(parcel),
                    bicycleCondition = BicycleCondition.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<RouteSearchCondition?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses no instance state: true maps to "1" and false maps to "0".
     */
    fun toParameterStr(value: Boolean): String {
        return if (value) "1" else "0"

    }

    /**
     * The parsing rule, including what happens for null or an unexpected string, is left entirely
     * to ParameterUtils.toBoolean.
     */
    fun toParameterBoolean(value: String?): Boolean {
        return ParameterUtils.toBoolean(value)
    }
}

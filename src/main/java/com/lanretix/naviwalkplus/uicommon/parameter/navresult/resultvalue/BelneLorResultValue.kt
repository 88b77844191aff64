/*
 * Models a result that names either a concrete POI or the current location for a route point,
 * along with that point's RoutePoiType. createRoutePoi turns either variant into a RoutePoi. Each
 * subclass writes its fields to a Parcel and reads them back, in the same order, through its own
 * CREATOR. getKey is defined once on the sealed base, so both variants report the same key to
 * KeyedParcelable.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.cyralio.KeyedParcelable

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.route.RoutePoi
import com.lanretix.naviwalkplus.uicommon.model.RoutePoiType

import kotlinx.serialization.Serializable

@Keep
@Serializable
sealed class BelneLorResultValue : KeyedParcelable {
    /**
     * Returns the base class's simple name, not the subclass name, so SinglePoiValue and
     * CurrentLocationValue share one key.
     */
    override fun getKey(): String? = BelneLorResultValue::class.simpleName

    /**
     * The route role of the point; each subclass supplies it and writes it first into the parcel.
     */
    abstract val routePoiType: RoutePoiType

    class SinglePoiValue(
        override val routePoiType: RoutePoiType,
        val poi: Poi
    ) : BelneLorResultValue() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(routePoiType, flags)
            dest.writeParcelable(poi, flags)
        }

        override fun describeContents(): Int = 0

        /**
         * These are plain classes, not data classes, so equality is written by hand. Two copies
         * rebuilt from separate parcels compare equal when routePoiType and poi match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SinglePoiValue) return false

            if (routePoiType != other.routePoiType) return false
            if (poi != other.poi) return false

            return true
        }

        override fun hashCode(): Int {
            var result = routePoiType.hashCode()
            // Combines the same two fields that equals compares, which keeps hashCode consistent
            // with equals.
            result = 31 * result + poi.hashCode()
            return result
        }

        override fun toString(): String {
            return "SinglePoi(routePoiType=$routePoiType, poi=$poi)"
        }

        internal companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SinglePoiValue> = object : Parcelable.Creator<SinglePoiValue> {
                // Field order must match writeToParcel: role first, then poi. A null read throws
                // through !!.
                override fun createFromParcel(parcel: Parcel): SinglePoiValue = SinglePoiValue(
                    routePoiType = parcel.readParcelable<RoutePoiType>(SinglePoiValue::class.java.classLoader)!!,
                    poi = parcel.readParcelable<Poi>(SinglePoiValue::class.java.classLoader)!!,
                )

                override fun newArray(size: Int): Array<out SinglePoiValue?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Holds only the role, with no POI. createRoutePoi maps it to the shared
     * RoutePoi.CurrentLocation.
     */
    class CurrentLocationValue(
        override val routePoiType: RoutePoiType
    ) : BelneLorResultValue() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(routePoiType, flags)
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CurrentLocationValue) return false

            if (routePoiType != other.routePoiType) return false

            return true
        }

        override fun hashCode(): Int {
            return routePoiType.hashCode()
        }

        override fun toString(): String {
            return "CurrentLocation(routePoiType=$routePoiType)"
        }

        internal companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CurrentLocationValue> = object : Parcelable.Creator<CurrentLocationValue> {
                override fun createFromParcel(parcel: Parcel): CurrentLocationValue = CurrentLocationValue(
                    routePoiType = parcel.readParcelable<RoutePoiType>(CurrentLocationValue::class.java.classLoader)!!,
                )

                override fun newArray(size: Int): Array<out CurrentLocationValue?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Drops routePoiType and keeps only the place. SinglePoiValue becomes RoutePoi.SinglePoi
     * wrapping its poi, and CurrentLocationValue becomes RoutePoi.CurrentLocation. The when is
     * exhaustive because the class is sealed, so adding a subclass stops this from compiling until
     * the new case is handled.
     */
    fun createRoutePoi(): RoutePoi {
        return when (this) {
            is SinglePoiValue -> RoutePoi.SinglePoi(poi)
            is CurrentLocationValue -> RoutePoi.CurrentLocation
        }
    }
}

/*
 * Represents what a POI selection hands back: either a bare Poi or a route point wrapped in a
 * BelneLorResultValue. Each subclass writes its single field to a Parcel and restores it through
 * its own CREATOR. Equality, hashing and toString each use only that one field. getKey lives on
 * the sealed base, so both results report the same key.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.cyralio.KeyedParcelable

import com.lanretix.naviwalkplus.domainmodel.poi.Poi

@Keep
sealed class PoiSelectResultValue : KeyedParcelable, Parcelable {
    override fun getKey(): String? = PoiSelectResultValue::class.simpleName

    /**
     * A plain POI choice with no route role attached; compare RoutePoiResult, which carries one.
     */
    class PoiResult(val poi: Poi) : PoiSelectResultValue() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(poi, flags)
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PoiResult) return false

            if (poi != other.poi) return false

            return true
        }

        override fun hashCode(): Int {
            return poi.hashCode()
        }

        override fun toString(): String {
            // The label differs from the class name, so logs show ResultPoi rather than PoiResult.
            return "ResultPoi(poi=$poi)"
        }

        internal companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PoiResult> = object : Parcelable.Creator<PoiResult> {
                override fun createFromParcel(parcel: Parcel): PoiResult = PoiResult(
                    poi = parcel.readParcelable<Poi>(PoiResult::class.java.classLoader)!!,
                )

                override fun newArray(size: Int): Array<out PoiResult?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Wraps a route result. Equality delegates to the nested value's equals, which compares both
     * role and place, so two results match only when both agree.
     */
    class RoutePoiResult(val value: BelneLorResultValue) : PoiSelectResultValue() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable also records the concrete class name, so reading it back rebuilds
            // the right BelneLorResultValue subclass.
            dest.writeParcelable(value, flags)
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RoutePoiResult) return false

            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        override fun toString(): String {
            return "RoutePoi(value=$value)"
        }

        internal companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RoutePoiResult> = object : Parcelable.Creator<RoutePoiResult> {
                // Passes RoutePoiResult's class loader so the nested BelneLorResultValue subclass
                // can be loaded. A null entry throws through !!.
                override fun createFromParcel(parcel: Parcel): RoutePoiResult = RoutePoiResult(
                    value = parcel.readParcelable<BelneLorResultValue>(RoutePoiResult::class.java.classLoader)!!,
                )

                override fun newArray(size: Int): Array<out RoutePoiResult?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}

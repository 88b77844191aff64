/*
 * Models the center of a POI search either as a plain coordinate or as a positioning fix that may
 * be approximate, and makes both forms serializable and parcelable. Callers read coordinate for
 * any search. They read coordinateIfNotApproximate to get null instead when the fix is
 * approximate. Each subclass writes its fields to a Parcel in a fixed order, and its CREATOR reads
 * them back in that same order, so the two must change together.
 */
package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcel
import android.os.Parcelable
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import kotlinx.serialization.Serializable
import app.map3.PositioningLocation

/**
 * The center point of a search around point.
 */
@Serializable
@androidx.annotation.Keep
sealed class PoiSearchLocation : Parcelable {
    /**
     * The coordinate of this search location.
     */
    abstract val coordinate: Coordinate

    /**
     * The coordinate of this search location if it is not approximate.
     */
    abstract val coordinateIfNotApproximate: Coordinate?

    /**
     * Represents a raw search coordinate.
     */
    @Serializable
    @androidx.annotation.Keep
    data class RawValue(override val coordinate: Coordinate) : PoiSearchLocation() {
        override fun describeContents(): Int = 0

        // A raw coordinate carries no approximate flag, so it is always returned here.
        override val coordinateIfNotApproximate: Coordinate
            get() = coordinate

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the coordinate goes into the parcel, and the CREATOR below reads exactly this
            // back.
            coordinate.writeToParcel(dest, flags)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<RawValue> {
                override fun createFromParcel(source: Parcel): RawValue {
                    // Relies on Coordinate's CREATOR consuming exactly the bytes that
                    // Coordinate.writeToParcel wrote.
                    return RawValue(Coordinate.CREATOR.createFromParcel(source))
                }

                override fun newArray(size: Int): Array<RawValue?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Represents a search around point that came from positioning.
     */
    @Serializable
    @androidx.annotation.Keep
    data class PositioningValue(
        override val coordinate: Coordinate,
        /**
         * True if the coordinate is approximate.
         */
        val isApproximate: Boolean,
    ) : PoiSearchLocation() {
        override fun describeContents(): Int = 0

        /**
         * For example, isApproximate = true yields null even though coordinate is set, which lets
         * callers tell approximate fixes apart.
         */
        override val coordinateIfNotApproximate
            get() = if (isApproximate) {
                null
            } else {
                coordinate
            }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            coordinate.writeToParcel(dest, flags)
            // The flag is stored as 1 or 0 after the coordinate. Reading it before the coordinate
            // would misalign the parcel.
            dest.writeInt(if (isApproximate) 1 else 0)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<PositioningValue> {
                override fun createFromParcel(source: Parcel): PositioningValue {
                    // Arguments are evaluated in the order written, so the coordinate is read
                    // before the int, matching writeToParcel. Any nonzero int counts as true.
                    return PositioningValue(
                        coordinate = Coordinate.CREATOR.createFromParcel(source),
                        isApproximate = source.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<PositioningValue?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Constructs from a [PositioningLocation].
             */
            fun fromLocation(location: PositioningLocation): PositioningValue {
                // Copies only the coordinate and the approximate flag from the positioning fix.
                return PositioningValue(location.coordinate, location.isApproximate)
            }
        }
    }
}

/*
 * Models one endpoint or stop of a route as a sealed choice between a concrete POI, an unselected
 * slot, and the user's current location. Each variant supplies a string key and its own Parcelable
 * writer and CREATOR. The sealed class is also serializable with kotlinx serialization, and the
 * wrapped Poi goes through a polymorphic serializer.
 */
package com.lanretix.naviwalkplus.domainmodel.route

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.serialization.PoiPolymorphicSerializer
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import kotlinx.serialization.Serializable

@Keep
@Serializable
sealed class RoutePoi : Parcelable {
    /**
     * Per-variant key text: the POI's name for SinglePoi, and a fixed string for each of the two
     * objects.
     */
    abstract val equatableStr: String

    fun isEmptyPoi(): Boolean {
        return when (this) {
            is Empty -> true
            else -> false
        }
    }

    /**
     * Only a SinglePoi can be a transfer point, and the answer comes from the wrapped Poi's flag;
     * both objects return false.
     */
    fun isTransferPoi(): Boolean {
        return when (this) {
            is SinglePoi -> poi.isTransferPoi
            else -> false
        }
    }

    /**
     * Empty never matches anything, not even Empty itself, so an unselected slot is never counted
     * as a duplicate. CurrentLocation matches only CurrentLocation, and two SinglePoi values defer
     * to Poi.isSame.
     */
    fun isSame(other: RoutePoi): Boolean {
        return when (val self = this) {
            is CurrentLocation -> other is CurrentLocation
            is SinglePoi -> {
                when (other) {
                    is CurrentLocation -> false
                    is SinglePoi -> self.poi.isSame(other.poi)
                    else -> false
                }
            }
            is Empty -> false
        }
    }

    @Keep
    @Serializable
    data class SinglePoi(
        @Serializable(with = PoiPolymorphicSerializer::class)
        val poi: Poi
    ) : RoutePoi() {
        override val equatableStr: String
            get() = poi.name

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The parcel holds only the wrapped Poi, which the CREATOR below reads back with this
            // class's loader.
            dest.writeParcelable(poi, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SinglePoi> = object : Parcelable.Creator<SinglePoi> {
                override fun createFromParcel(source: Parcel): SinglePoi {
                    // The non-null assertion throws if the parcel held null where a Poi was
                    // expected, since a SinglePoi cannot wrap nothing.
                    @Suppress("DEPRECATION")
                    val poi = source.readParcelable<Poi>(
                        SinglePoi::class.java.classLoader
                    )!!
                    return SinglePoi(poi)
                }

                override fun newArray(size: Int): Array<SinglePoi?> = arrayOfNulls(size)
            }
        }
    }

    @Keep
    @Serializable
    object Empty : RoutePoi() {
        override val equatableStr: String
            get() = "empty"

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes a single int that createFromParcel reads and discards, so both sides consume
            // the same bytes; the object itself carries no data.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Empty> {
            override fun createFromParcel(source: Parcel): Empty {
                source.readInt()
                // Returns the singleton, so identity comparisons and is-checks still hold after
                // unparceling.
                return Empty
            }

            override fun newArray(size: Int): Array<Empty?> = arrayOfNulls(size)
        }
    }

    @Keep
    @Serializable
    object CurrentLocation : RoutePoi() {
        override val equatableStr: String
            get() = "current"

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Uses the same one-int layout as Empty, and the read in the CREATOR must stay paired
            // with this write.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CurrentLocation> {
            override fun createFromParcel(source: Parcel): CurrentLocation {
                source.readInt()
                return CurrentLocation
            }

            override fun newArray(size: Int): Array<CurrentLocation?> = arrayOfNulls(size)
        }
    }
}

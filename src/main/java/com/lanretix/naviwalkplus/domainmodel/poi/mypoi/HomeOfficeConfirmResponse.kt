/*
 * Models a confirm response as one of two cases: Registered carries a HomeOfficePoi, and
 * NotRegistered carries only the HomeOfficeType. Both cases implement Parcelable by hand, each
 * with its own CREATOR. The parcel payload records no marker for the case, so it must be read back
 * with the CREATOR of the subclass that wrote it. JSON conversion goes through
 * HomeOfficeConfirmResponseSerializer.
 */
package com.lanretix.naviwalkplus.domainmodel.poi.mypoi

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lanretix.naviwalkplus.domainmodel.serializer.HomeOfficeConfirmResponseSerializer

import kotlinx.serialization.Serializable

@Keep
@Serializable(with = HomeOfficeConfirmResponseSerializer::class)
sealed class HomeOfficeConfirmResponse : android.os.Parcelable {
    /**
     * Every case reports a type: Registered takes it from its poi, and NotRegistered stores it
     * directly.
     */
    abstract val type: HomeOfficeType

    @Keep
    data class Registered(
        val poi: HomeOfficePoi
    ) : HomeOfficeConfirmResponse() {
        /**
         * Derived from the stored poi rather than kept as a separate field, so it can never differ
         * from poi.type.
         */
        override val type: HomeOfficeType
            get() = poi.type

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Delegates the whole payload to HomeOfficePoi, so the parcel holds exactly its
            // layout: the Poi.Other data followed by the type name.
            poi.writeToParcel(parcel, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Registered> = RegisteredCreator()
        }

        private class RegisteredCreator : Parcelable.Creator<Registered> {
            override fun createFromParcel(`in`: Parcel): Registered {
                return Registered(
                    HomeOfficePoi.CREATOR.createFromParcel(`in`)
                )
            }

            override fun newArray(size: Int): Array<Registered?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class NotRegistered(
        override val type: HomeOfficeType
    ) : HomeOfficeConfirmResponse() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Stored by enum name. The creator maps it back with valueOf, which throws if
            // HomeOfficeType has no constant of that name, and the !! throws if the string read is
            // null.
            parcel.writeString(type.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NotRegistered> = NotRegisteredCreator()
        }

        private class NotRegisteredCreator : Parcelable.Creator<NotRegistered> {
            override fun createFromParcel(`in`: Parcel): NotRegistered {
                return NotRegistered(HomeOfficeType.valueOf(`in`.readString()!!))
            }

            override fun newArray(size: Int): Array<NotRegistered?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Models a home or office slot as either registered with a POI or deleted with only its type, and
 * parcels each case by hand. Registered writes its POI as a nested Parcelable, while Deleted
 * writes just the enum constant's name. Because the key is shared, each subtype is rebuilt through
 * its own CREATOR, which must read exactly what its writeToParcel wrote.
 */
package app.poi.model

import android.os.Parcel
import android.os.Parcelable
import app.cyralio.KeyedParcelable
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficePoi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType

sealed class HomeOfficeItem : KeyedParcelable {

    abstract val type: HomeOfficeType

    // Every subtype shares the key of the sealed base class
    override fun getKey(): String = HomeOfficeItem::class.java.simpleName

    data class Registered(val homeOfficePoi : HomeOfficePoi) : HomeOfficeItem() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Registered> = RegisteredHomeOfficeCreator()
        }

        /**
         * Derived from the wrapped POI, so a Registered item's type always matches homeOfficePoi.
         */
        override val type = homeOfficePoi.type

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(homeOfficePoi, flags)
        }

        class RegisteredHomeOfficeCreator : Parcelable.Creator<Registered> {
            /**
             * A null nested read fails at the !! with a NullPointerException instead of producing
             * an item without a POI.
             */
            override fun createFromParcel(parcel: Parcel) =
                Registered((parcel.readParcelable(Registered::class.java.classLoader))!!)

            override fun newArray(p1: Int): Array<Registered?> = arrayOfNulls(p1)
        }

    }

    data class Deleted(override val type: HomeOfficeType) : HomeOfficeItem() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Deleted> = DeletedHomeOfficeCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the name is stored. For example, a type whose name is HOME is written as that
            // string and later restored with valueOf.
            dest.writeString(type.name)
        }

        class DeletedHomeOfficeCreator : Parcelable.Creator<Deleted> {
            /**
             * valueOf throws IllegalArgumentException if the stored name no longer matches any
             * HomeOfficeType constant.
             */
            override fun createFromParcel(parcel: Parcel) = Deleted(HomeOfficeType.valueOf(parcel.readString()!!))

            override fun newArray(p1: Int): Array<Deleted?> = arrayOfNulls(p1)
        }


    }

}

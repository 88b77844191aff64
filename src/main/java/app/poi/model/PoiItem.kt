/*
 * Models a saved spot as either registered or deleted. Each case wraps a MyPoi and exposes a fixed
 * string-resource title. Both cases parcel identically by writing the MyPoi as a nested
 * Parcelable, so which case comes back depends only on which CREATOR reads the parcel.
 */
package app.poi.model

import android.os.Parcel
import android.os.Parcelable
import app.cyralio.KeyedParcelable
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.R

sealed class PoiItem : KeyedParcelable {

    abstract val myPoi : MyPoi
    abstract val title : TextValue.ResourceText

    // Every subtype shares the key of the sealed base class
    override fun getKey(): String = PoiItem::class.java.simpleName

    data class Registered(override val myPoi : MyPoi) : PoiItem() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Registered> = RegisteredPoiCreator()
        }

        /**
         * The title is a getter outside the constructor, so it is rebuilt on each access and plays
         * no part in data-class equality.
         */
        override val title : TextValue.ResourceText
            get() = TextValue.ResourceText(R.string.poi_my_spot)

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(myPoi, flags)
        }

        class RegisteredPoiCreator : Parcelable.Creator<Registered> {
            override fun createFromParcel(parcel: Parcel) =
                Registered((parcel.readParcelable(Registered::class.java.classLoader))!!)

            override fun newArray(p1: Int): Array<Registered?> = arrayOfNulls(p1)
        }

    }

    data class Deleted(override val myPoi : MyPoi) : PoiItem() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Deleted> = DeletedPoiCreator()
        }

        /**
         * This resource is the only difference in behavior from Registered.
         */
        override val title: TextValue.ResourceText
            get() = TextValue.ResourceText(R.string.poi_deleted_spot)

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(myPoi, flags)
        }

        class DeletedPoiCreator : Parcelable.Creator<Deleted> {
            /**
             * Reads with Deleted's classloader, mirroring the single writeParcelable in
             * writeToParcel above.
             */
            override fun createFromParcel(parcel: Parcel) = Deleted((parcel.readParcelable(Deleted::class.java.classLoader))!!)

            override fun newArray(p1: Int): Array<Deleted?> = arrayOfNulls(p1)
        }

    }

}

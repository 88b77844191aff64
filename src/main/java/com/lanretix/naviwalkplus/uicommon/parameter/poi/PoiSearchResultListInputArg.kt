/*
 * Defines the two forms of argument a POI search result list can receive: one built from a
 * category parameter and one from a free-word parameter. Both also carry a route POI type and a
 * receiving navigation ID. Each subclass writes its own fields and reads them back through its own
 * CREATOR. Its writeToParcel adds no subclass tag, so the reader must already use the right
 * subclass's creator.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.poi

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.IdRes
import androidx.annotation.Keep

import com.lanretix.naviwalkplus.uicommon.model.RoutePoiType
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter

@Keep
sealed class PoiSearchResultListInputArg : Parcelable {
    /**
     * These are abstract so that code holding only the sealed type can read the route POI type and
     * the navigation ID without checking which subclass it has.
     */
    abstract val routePoiType: RoutePoiType
    abstract val receiverNavigationId: Int

    data class Category(
        val categoryParameter: PoiResultParameter.Category,
        override val routePoiType: RoutePoiType,
        @IdRes override val receiverNavigationId: Int,
    ) : PoiSearchResultListInputArg() {
        class CategoryCreator : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category = Category(
                categoryParameter = parcelableCreator<PoiResultParameter.Category>().createFromParcel(parcel),
                routePoiType = parcel.readParcelable(
                    Category::class.java.classLoader
                )!!,
                receiverNavigationId = parcel.readInt(),
            )

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Category> = CategoryCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            categoryParameter.writeToParcel(dest, flags)
            dest.writeParcelable(routePoiType, flags)
            dest.writeInt(receiverNavigationId)
        }
    }

    data class FreeWord(
        val freeWordParameter: PoiResultParameter.FreeWord,
        override val routePoiType: RoutePoiType,
        @IdRes override val receiverNavigationId: Int,
    ) : PoiSearchResultListInputArg() {
        class FreeWordCreator : Parcelable.Creator<FreeWord> {
            override fun createFromParcel(parcel: Parcel): FreeWord = FreeWord(
                freeWordParameter = parcelableCreator<PoiResultParameter.FreeWord>().createFromParcel(parcel),
                routePoiType = parcel.readParcelable(
                    FreeWord::class.java.classLoader
                )!!,
                receiverNavigationId = parcel.readInt(),
            )

            override fun newArray(size: Int): Array<FreeWord?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FreeWord> = FreeWordCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            freeWordParameter.writeToParcel(dest, flags)
            dest.writeParcelable(routePoiType, flags)
            dest.writeInt(receiverNavigationId)
        }
    }
}

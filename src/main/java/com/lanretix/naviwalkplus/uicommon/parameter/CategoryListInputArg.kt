/*
 * Passes the optional centre Poi for a category search through a Parcel by hand. writeToParcel
 * stores centerPoi as a nested Parcelable, and CREATOR reads it back with this class's loader, so
 * a null centerPoi comes back as null.
 */
package com.lanretix.naviwalkplus.uicommon.parameter

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.poi.Poi

/**
 * ジャンル別おでかけスポット検索の入力の引数
 * @property centerPoi 検索を行う周辺のPoi
 */
@Keep
data class CategoryListInputArg(
    val centerPoi: Poi? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(centerPoi, flags)
    }

    companion object CREATOR : Parcelable.Creator<CategoryListInputArg> {
        /**
         * Reads exactly the one value written in writeToParcel, so any field added later must be
         * written and read in the same order.
         */
        override fun createFromParcel(parcel: Parcel): CategoryListInputArg {
            return CategoryListInputArg(
                parcel.readParcelable(CategoryListInputArg::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<CategoryListInputArg?> {
            return arrayOfNulls(size)
        }
    }
}

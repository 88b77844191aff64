/*
 * Pairs a slide route search type with its condition string, so the pair can be serialized and
 * parceled. writeToParcel writes the type's name and then the string, and
 * SlideRouteSearchParamCreator reads them back in that order, so both sides must change together.
 */
package com.lanretix.naviwalkplus.domainmodel.route

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.route.defaults.RouteSearchCondition2 as SlideRouteSearchType
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class SlideRouteSearchParam(
    val slideRouteSearchType: SlideRouteSearchType,
    val slideRouteSearchConditionStr: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.slideRouteSearchType.name)
        dest.writeString(this.slideRouteSearchConditionStr)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SlideRouteSearchParam> = SlideRouteSearchParamCreator()
    }

    class SlideRouteSearchParamCreator : Parcelable.Creator<SlideRouteSearchParam> {
        /**
         * Both reads use !!, so a null in either slot throws, and valueOf throws if the stored
         * name matches no constant.
         */
        override fun createFromParcel(parcel: Parcel): SlideRouteSearchParam {
            return SlideRouteSearchParam(
                slideRouteSearchType = SlideRouteSearchType.valueOf(parcel.readString()!!),
                slideRouteSearchConditionStr = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SlideRouteSearchParam?> {
            return arrayOfNulls(size)
        }

    }
}

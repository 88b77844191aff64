/*
 * Carries the arguments for the slide route search screen through a Parcel in one of two shapes.
 * Both shapes share a SlideRouteSearchRequest, withBottomNavigation and
 * forceEnableMember200Function. The normal shape adds a non-null basedRouteIndex. The
 * SpecifyRouteDetail shape reports basedRouteIndex as null and instead carries a selected route
 * index, a fare list and an optional ValdeVanIdentifier. As in the other parcel types, each
 * creator has to read fields in exactly the order its writeToParcel wrote them.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.route

import app.route.selection.ValdeVanIdentifier

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lanretix.naviwalkplus.domainmodel.request.RouteFareIdentifier
import com.lanretix.naviwalkplus.domainmodel.request.SlideRouteSearchRequest

@Keep
sealed interface SlideRouteSearchInputArg : Parcelable {

    val slideRouteSearchRequest: SlideRouteSearchRequest

    val withBottomNavigation: Boolean

    val forceEnableMember200Function: Boolean

    /**
     * Nullable at this level because the detail variant always returns null while the normal
     * variant always holds a number.
     */
    val basedRouteIndex: Int?

    data class NormalSlideRouteSearchInputArg(

        override val slideRouteSearchRequest: SlideRouteSearchRequest,

        override val basedRouteIndex: Int,

        override val withBottomNavigation: Boolean,

        override val forceEnableMember200Function: Boolean

    ) : SlideRouteSearchInputArg {

        // The normal variant's basedRouteIndex is a non-null Int, so it narrows the interface's
        // Int? property.
        override fun toString(): String {
            return "Normal(slideRouteSearchRequest=$slideRouteSearchRequest, " +
                "basedRouteIndex=$basedRouteIndex, withBottomNavigation=$withBottomNavigation, " +
                "forceEnableMember200Function=$forceEnableMember200Function)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(slideRouteSearchRequest, flags)
            // The index is written as a plain int with no null marker, which works because this
            // variant's index can never be null.
            dest.writeInt(basedRouteIndex)
            dest.writeInt(if (withBottomNavigation) 1 else 0)
            dest.writeInt(if (forceEnableMember200Function) 1 else 0)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<NormalSlideRouteSearchInputArg> =
                NormalSlideRouteSearchInputArgCreator()
        }

        class NormalSlideRouteSearchInputArgCreator :
            Parcelable.Creator<NormalSlideRouteSearchInputArg> {

            override fun createFromParcel(`in`: Parcel): NormalSlideRouteSearchInputArg {
                // The positional arguments follow the write order: request, index, then the two
                // 1/0 flags.
                return NormalSlideRouteSearchInputArg(
                    `in`.readParcelable(NormalSlideRouteSearchInputArg::class.java.classLoader)!!,
                    `in`.readInt(),
                    `in`.readInt() != 0,
                    `in`.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<NormalSlideRouteSearchInputArg?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class SpecifyRouteDetailSlideRouteSearchInputArg(

        override val slideRouteSearchRequest: SlideRouteSearchRequest,

        val selectedRouteIndex: Int,

        val selectedFareList: List<RouteFareIdentifier>,

        val valdeVanIdentifier: ValdeVanIdentifier?,

        override val withBottomNavigation: Boolean,

        override val forceEnableMember200Function: Boolean

    ) : SlideRouteSearchInputArg {

        /**
         * basedRouteIndex is fixed rather than stored in the parcel, so a rebuilt object gets null
         * again.
         */
        override val basedRouteIndex: Int? = null

        override fun toString(): String {
            return "SpecifyRouteDetail(slideRouteSearchRequest=$slideRouteSearchRequest, " +
                "selectedRouteIndex=$selectedRouteIndex, selectedFareList=$selectedFareList, " +
                "valdeVanIdentifier=$valdeVanIdentifier, " +
                "withBottomNavigation=$withBottomNavigation, " +
                "forceEnableMember200Function=$forceEnableMember200Function)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The request is written with its class name, so the creator can rebuild it with
            // readParcelable.
            dest.writeParcelable(slideRouteSearchRequest, flags)
            dest.writeInt(selectedRouteIndex)
            // The list is written as its size followed by each element
            dest.writeInt(selectedFareList.size)
            for (selectedFare in selectedFareList) {
                dest.writeParcelable(selectedFare, flags)
            }
            // A 0/1 marker is written first so the reader knows whether bookmark fields follow.
            if (valdeVanIdentifier == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // No class name is written before the bookmark, so the reader must call
                // ValdeVanIdentifier.CREATOR itself rather than readParcelable.
                valdeVanIdentifier.writeToParcel(dest, flags)
            }
            // The flags come last, so the reader reaches them only after it has consumed the
            // optional bookmark.
            dest.writeInt(if (withBottomNavigation) 1 else 0)
            dest.writeInt(if (forceEnableMember200Function) 1 else 0)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SpecifyRouteDetailSlideRouteSearchInputArg> =
                SpecifyRouteDetailSlideRouteSearchInputArgCreator()
        }

        class SpecifyRouteDetailSlideRouteSearchInputArgCreator :
            Parcelable.Creator<SpecifyRouteDetailSlideRouteSearchInputArg> {

            override fun createFromParcel(`in`: Parcel): SpecifyRouteDetailSlideRouteSearchInputArg {
                // The request is read as a generic Parcelable and then cast, so a different type
                // in the parcel throws ClassCastException here, and a null entry throws on the !!.
                val slideRouteSearchRequest =
                    `in`.readParcelable<Parcelable>(SpecifyRouteDetailSlideRouteSearchInputArg::class.java.classLoader)!! as SlideRouteSearchRequest
                val selectedRouteIndex = `in`.readInt()

                // The count comes before the fares. For example, 3 means three parcelables follow,
                // and 0 means the list is empty.
                val n = `in`.readInt()
                val selectedFare = ArrayList<RouteFareIdentifier>(n)
                for (i in 0 until n) {
                    selectedFare.add(
                        `in`.readParcelable(
                            SpecifyRouteDetailSlideRouteSearchInputArg::class.java.classLoader
                        )!!
                    )
                }

                // A marker of 0 gives a null bookmark; any other value calls the bookmark creator,
                // which reads the fields written after the 1.
                val isBookmarkIdentifierNull = `in`.readInt() == 0
                val bookmarkIdentifier = if (isBookmarkIdentifierNull) {
                    null
                } else {
                    ValdeVanIdentifier.CREATOR.createFromParcel(`in`)
                }

                // The last two ints are the flags, read in the order they were written; any
                // non-zero value means true.
                val withBottomNavigation = `in`.readInt() != 0
                val forceEnableMember200Function = `in`.readInt() != 0

                // The ArrayList built above becomes selectedFareList; basedRouteIndex is not
                // passed because the class fixes it to null.
                return SpecifyRouteDetailSlideRouteSearchInputArg(
                    slideRouteSearchRequest = slideRouteSearchRequest,
                    selectedRouteIndex = selectedRouteIndex,
                    selectedFareList = selectedFare,
                    valdeVanIdentifier = bookmarkIdentifier,
                    withBottomNavigation = withBottomNavigation,
                    forceEnableMember200Function = forceEnableMember200Function
                )
            }

            override fun newArray(size: Int): Array<SpecifyRouteDetailSlideRouteSearchInputArg?> {
                return arrayOfNulls(size)
            }
        }
    }
}

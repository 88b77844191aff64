/*
 * Carries a list of SydeLiaItem and a focus index as a sealed Parcelable with two variants. Items
 * are written as a count followed by each item with its class name, and read back with the same
 * count. FromRouteDetail adds a toNode through HasToNode and always turns bottom navigation off,
 * while FromDiagramDetail stores that flag.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.diagram.sydelia.SydeLiaItem
import route.HasToNode
import transport.RouteNode

@Keep
sealed interface SydeLiaTabItemInputArg : Parcelable {
    val items: List<SydeLiaItem>
    val focusIndex: Int
    val withBottomNavigation: Boolean

    companion object {}

    data class FromRouteDetail(
        override val items: List<SydeLiaItem>,
        override val focusIndex: Int,
        override val toNode: RouteNode,
    ) : SydeLiaTabItemInputArg, Parcelable, HasToNode {
        override val withBottomNavigation: Boolean
            get() = false

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The count lets the creator repeat exactly that many reads. focusIndex is stored as
            // given and is never checked against the item count.
            dest.writeInt(items.size)
            items.forEach {
                // writeParcelable records each item's class, which readParcelable needs together
                // with the class loader to rebuild it.
                dest.writeParcelable(it, flags)
            }
            dest.writeInt(focusIndex)
            dest.writeParcelable(toNode, flags)
        }

        private class FromRouteDetailCreator : Parcelable.Creator<FromRouteDetail> {
            override fun createFromParcel(parcel: Parcel): FromRouteDetail = FromRouteDetail(
                items = buildList {
                    // Each item is read with !!, so a null entry in the parcel throws.
                    repeat(parcel.readInt()) {
                        add(
                            parcel.readParcelable(FromRouteDetail::class.java.classLoader)!!
                        )
                    }
                },
                focusIndex = parcel.readInt(),
                toNode = parcel.readParcelable(FromRouteDetail::class.java.classLoader)!!,
            )

            override fun newArray(size: Int): Array<FromRouteDetail?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FromRouteDetail> = FromRouteDetailCreator()
        }
    }

    data class FromDiagramDetail(
        override val items: List<SydeLiaItem>,
        override val focusIndex: Int,
        override val withBottomNavigation: Boolean,
    ) : SydeLiaTabItemInputArg, Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(items.size)
            items.forEach {
                dest.writeParcelable(it, flags)
            }
            dest.writeInt(focusIndex)
            // The flag is stored as 1 or 0 and read back as true for any non-zero value.
            dest.writeInt(if (withBottomNavigation) 1 else 0)
        }

        private class FromDiagramDetailCreator : Parcelable.Creator<FromDiagramDetail> {
            override fun createFromParcel(parcel: Parcel): FromDiagramDetail = FromDiagramDetail(
                items = buildList {
                    repeat(parcel.readInt()) {
                        add(
                            parcel.readParcelable(FromDiagramDetail::class.java.classLoader)!!
                        )
                    }
                },
                focusIndex = parcel.readInt(),
                withBottomNavigation = parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<FromDiagramDetail?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FromDiagramDetail> = FromDiagramDetailCreator()
        }
    }
}

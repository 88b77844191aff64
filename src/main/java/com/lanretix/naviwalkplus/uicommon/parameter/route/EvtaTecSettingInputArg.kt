/*
 * Carries a route identifier and its list of sections as one Parcelable argument. The list is
 * flattened as a count followed by each section. createFromParcel reads the identifier, then the
 * count, then exactly that many sections. Writer and reader must keep this order.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.route

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lanretix.naviwalkplus.domainmodel.request.RouteIdentifier
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection

import java.util.ArrayList

@Keep
data class EvtaTecSettingInputArg(
    val routeIdentifier: RouteIdentifier,
    val sections: List<RouteSection>,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(routeIdentifier, flags)
        // Sections are written as their count followed by each section.
        parcel.writeInt(sections.size)
        val iterator = sections.iterator()
        while (iterator.hasNext()) {
            // Each section goes through writeParcelable, so each one carries its own class name
            // and is read back with readParcelable.
            parcel.writeParcelable(iterator.next(), flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<EvtaTecSettingInputArg> {
        override fun createFromParcel(parcel: Parcel): EvtaTecSettingInputArg {
            val identifier = parcel.readParcelable<RouteIdentifier>(
                EvtaTecSettingInputArg::class.java.classLoader
            ) as RouteIdentifier
            // A negative count makes the ArrayList constructor throw. A count of 0 gives an empty
            // list, because the loop body never runs.
            val size = parcel.readInt()
            val list = ArrayList<RouteSection?>(size)
            var index = 0
            while (index != size) {
                list.add(parcel.readParcelable(EvtaTecSettingInputArg::class.java.classLoader))
                index++
            }
            // The cast checks no elements, so the list holds whatever readParcelable returned for
            // each slot.
            @Suppress("UNCHECKED_CAST")
            return EvtaTecSettingInputArg(identifier, list as List<RouteSection>)
        }

        override fun newArray(size: Int): Array<EvtaTecSettingInputArg?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EvtaTecSettingInputArg> = Creator()
    }
}

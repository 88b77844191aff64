/*
 * Packs a destination id, an id string, a line icon model, a request and a geofence radius into a
 * Parcel and rebuilds them from it, so the set can be passed between Android components as one
 * argument. writeToParcel and Creator.createFromParcel must handle the fields in the same order,
 * because a Parcel stores no field names.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.route

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.IdRes
import androidx.annotation.Keep

import app.transit.request.SydeLiaRequest
import app.ui.routemodel.LineIconUiModel

import com.lanretix.naviwalkplus.domainmodel.unit.Distance

@Keep
data class EvtaTecAreaSettingInputArg(
    @IdRes val receiverDestinationId: Int,
    val id: String,
    val lineIconUiModel: LineIconUiModel,
    val sydeLiaRequest: SydeLiaRequest,
    val geofenceRadius: Distance,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(receiverDestinationId)
        dest.writeString(id)
        // The icon model is written inline with no class header, so the reader calls
        // LineIconUiModel.CREATOR directly instead of readParcelable.
        lineIconUiModel.writeToParcel(dest, flags)
        dest.writeParcelable(sydeLiaRequest, flags)
        dest.writeParcelable(geofenceRadius, flags)
    }

    /**
     * Returning 0 says the flattened data holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<EvtaTecAreaSettingInputArg> {
        /**
         * If a null string or a null parcelable is read here, the non-null assertion or the cast
         * throws instead of building the object.
         */
        override fun createFromParcel(parcel: Parcel): EvtaTecAreaSettingInputArg =
            EvtaTecAreaSettingInputArg(
                parcel.readInt(),
                parcel.readString()!!,
                LineIconUiModel.CREATOR.createFromParcel(parcel),
                parcel.readParcelable<SydeLiaRequest>(EvtaTecAreaSettingInputArg::class.java.classLoader)
                    as SydeLiaRequest,
                parcel.readParcelable<Distance>(EvtaTecAreaSettingInputArg::class.java.classLoader)
                    as Distance
            )

        override fun newArray(size: Int): Array<EvtaTecAreaSettingInputArg?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EvtaTecAreaSettingInputArg> = Creator()
    }
}

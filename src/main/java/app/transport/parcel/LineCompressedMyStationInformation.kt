/*
 * Bundles a list of MyStation entries with a list of MinoTo information so both can be passed
 * between screens as one Parcelable.
 */
package app.transport.parcel

import android.os.Parcelable
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo
import kotlinx.parcelize.Parcelize

@Parcelize
data class LineCompressedMyStationInformation(
        val myStationList: List<MyStation>,
        val informationList: List<MinoTo>
) : Parcelable

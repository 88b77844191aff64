package result

import android.os.Parcelable
import com.lanretix.naviwalkplus.domainmodel.unit.Distance
import kotlinx.parcelize.Parcelize

/**
 * What the transfer alarm area setting screen sends back to the alarm setting screen: the
 * [id] of the alarm row it was opened for and the radius chosen for it.
 */
@Parcelize
data class TransferAlarmSettingResult(
    val id: String,
    val newRadius: Distance,
) : Parcelable

package app.ui.congestion

import androidx.annotation.DrawableRes
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.transport.CongestionType

/** Maps a congestion level to its icon. */
object CongestionMapper {
    /** The icon's drawable resource, or null for [CongestionType.NONE]. */
    @DrawableRes
    fun map(type: CongestionType): Int? = when (type) {
        CongestionType.LV1 -> R.drawable.ic_congestion_lv1
        CongestionType.LV2 -> R.drawable.ic_congestion_lv2
        CongestionType.LV3 -> R.drawable.ic_congestion_lv3
        CongestionType.LV4 -> R.drawable.ic_congestion_lv4
        CongestionType.NONE -> null
    }
}

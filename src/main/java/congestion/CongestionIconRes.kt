package congestion

import androidx.annotation.DrawableRes
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.transport.CongestionType

/** The icon of a congestion level; none for a missing level or [CongestionType.NONE]. */
@DrawableRes
fun congestionIconRes(type: CongestionType?): Int? = when (type) {
    CongestionType.LV1 -> R.drawable.ic_congestion_lv1
    CongestionType.LV2 -> R.drawable.ic_congestion_lv2
    CongestionType.LV3 -> R.drawable.ic_congestion_lv3
    CongestionType.LV4 -> R.drawable.ic_congestion_lv4
    CongestionType.NONE, null -> null
}

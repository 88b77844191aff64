package congestion

import androidx.annotation.DrawableRes
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.transport.CongestionType

/**
 * Congestion icons as resource ids, for views that take an id rather than a drawable (remote
 * views). NONE has no icon.
 */
object CongestionMapper {
    @DrawableRes
    fun getIconRes(type: CongestionType): Int? = when (type) {
        CongestionType.LV1 -> R.drawable.ic_congestion_lv1
        CongestionType.LV2 -> R.drawable.ic_congestion_lv2
        CongestionType.LV3 -> R.drawable.ic_congestion_lv3
        CongestionType.LV4 -> R.drawable.ic_congestion_lv4
        CongestionType.NONE -> null
    }
}

package app.ui.congestion

import androidx.annotation.DrawableRes
import com.lanretix.naviwalkplus.domainmodel.transport.CongestionType
import congestion.congestionIconRes

/** Maps a congestion level to its icon. */
object CongestionMapper {
    /** The icon's drawable resource, or null for [CongestionType.NONE]. */
    @DrawableRes
    fun map(type: CongestionType): Int? = congestionIconRes(type)
}

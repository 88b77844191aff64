package congestion

import androidx.annotation.DrawableRes
import com.lanretix.naviwalkplus.domainmodel.transport.CongestionType

/**
 * Congestion icons as resource ids, for views that take an id rather than a drawable (remote
 * views). NONE has no icon.
 */
object CongestionMapper {
    @DrawableRes
    fun getIconRes(type: CongestionType): Int? = congestionIconRes(type)
}

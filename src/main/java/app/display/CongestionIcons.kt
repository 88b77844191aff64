/*
 * Maps a nullable congestion level to its icon drawable. Both a null receiver and NONE return
 * null, so callers need only one null check.
 */
package app.display

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.lanretix.naviwalkplus.domainmodel.transport.CongestionType
import com.lanretix.naviwalkplus.R

/** [CongestionType] のアイコン [Drawable]。[CongestionType.NONE] の場合は null を返します。 */
fun CongestionType?.getCongestionIcon(context: Context): Drawable? {
    this ?: return null
    @DrawableRes val iconRes = when (this) {
        CongestionType.LV1 -> R.drawable.ic_congestion_lv1
        CongestionType.LV2 -> R.drawable.ic_congestion_lv2
        CongestionType.LV3 -> R.drawable.ic_congestion_lv3
        CongestionType.LV4 -> R.drawable.ic_congestion_lv4
        // NONE returns from the whole function here rather than producing a resource id, so
        // getDrawable is never reached for it.
        CongestionType.NONE -> return null
    }
    return ContextCompat.getDrawable(context, iconRes)
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.notification.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.lanretix.naviwalkplus.diagram.minoto.notification.NotificationScreen

class NoticeComposable(
    val notice: Notice,
    val onClickNotice: (Notice) -> Unit,
    val flags: Int
) : (Composer?, Int) -> Unit {
    /**
     * The incoming flags are ignored, and the stored flags are passed with the lowest bit set.
     */
    override fun invoke(composer: Composer?, flags: Int) = NotificationScreen.NoticeItem(
        notice,
        onClickNotice,
        composer,
        updateChangedFlags(this.flags or 1)
    )
}

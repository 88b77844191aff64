@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.notification.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.lanretix.naviwalkplus.diagram.minoto.notification.NotificationScreen
import com.lanretix.naviwalkplus.domainmodel.diagram.notification.MinoToNotificationSettingMyStation

class NotificationSettingComposable(
    val myStation: MinoToNotificationSettingMyStation,
    val onCheckedChange: (MinoToNotificationSettingMyStation, Boolean) -> Unit,
    val flags: Int
) : (Composer?, Int) -> Unit {
    /**
     * The flags argument of invoke is ignored. The captured flags are passed with the lowest bit
     * set.
     */
    override fun invoke(composer: Composer?, flags: Int) = NotificationScreen.StationItem(
        myStation,
        onCheckedChange,
        composer,
        updateChangedFlags(this.flags or 1)
    )
}

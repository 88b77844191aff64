/*
 * Pairs one of my stations with its check-change updater and draws StationItem for them when
 * invoked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.notification.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.lanretix.naviwalkplus.diagram.minoto.notification.StationItem
import com.lanretix.naviwalkplus.domainmodel.diagram.notification.MinoToNotificationSettingMyStation

/**
 * onCheckedChange is a StationSettingUpdater, passed through to StationItem unchanged.
 */
class NotificationSettingComposable(
    val myStation: MinoToNotificationSettingMyStation,
    val onCheckedChange: StationSettingUpdater,
    val flags: Int
) : (Composer?, Int) -> Unit {
    /**
     * Uses this.flags or 1 through updateChangedFlags and ignores its own flags parameter.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer?, flags: Int) {
        val content: @Composable () -> Unit = { StationItem(
        myStation,
        onCheckedChange,
        ) }
        (content as (Composer?, Int) -> Unit)(composer, updateChangedFlags(this.flags or 1))
    }
}

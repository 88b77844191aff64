@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.notification.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.lanretix.naviwalkplus.diagram.minoto.notification.NotificationScreen
import deliverysetting.DeliveryDateSetting

class DeliveryDateSettingComposable(
    val selectedSetting: DeliveryDateSetting,
    val onSelectDeliveryDateSetting: (DeliveryDateSetting) -> Unit,
    val changeDialogVisibleAction: (Boolean) -> Unit,
    val flags: Int
) : (Composer?, Int) -> Unit {
    /**
     * The incoming flags are ignored, and the stored flags are passed with the lowest bit set,
     * together with the captured selection and callbacks.
     */
    override fun invoke(composer: Composer?, flags: Int) = NotificationScreen.CategorySelection(
        selectedSetting,
        onSelectDeliveryDateSetting,
        changeDialogVisibleAction,
        composer,
        updateChangedFlags(this.flags or 1)
    )
}

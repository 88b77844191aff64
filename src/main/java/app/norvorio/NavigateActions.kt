/*
 * Supplies navigation targets: a fixed action id for the register screen, the my-station list
 * through the notification-setting directions, and the shared MenuSettingAction instance.
 */
package app.norvorio

import android.net.Uri
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.action.MenuSettingAction
import app.diagram4.MyStationListOpenType
import com.lanretix.naviwalkplus.diagram.minoto.notification.NotificationSettingDirections
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg

internal object NavigateActions {

    fun toNorvoRioRegisterAction(): NavDirections {
        // Navigation action id from the countdown register screen.
        return ActionOnlyNavDirections(2131297153)
    }

    /**
     * DEFAULT is the only open type this route passes to the list.
     */
    fun toMyStationList(): NavDirections {
        return NotificationSettingDirections.ToMyStationList(
            MyStationListInputArg(
                openType = MyStationListOpenType.DEFAULT
            )
        )
    }

    fun toInitialSettingMissingDialogFragment(uri: Uri) = MenuSettingAction.instance
}

/*
 * Asks the setting screen to show a notice dialog about the notification permission by emitting a
 * ShowDialog event from the view model. The dialog has only an OK button.
 */
package com.lanretix.naviwalkplus.route.evtatec.setting

import app.route.ui.DialogUiModel
import app.style.TextValue
import com.lanretix.naviwalkplus.R

class ShowNotificationPermissionAction(private val receiver: EvtaTecSettingViewModel) : () -> Unit {

  override fun invoke() {
    DialogUiModel(
      titleText = TextValue.textOf(R.string.notice),
      messageText = TextValue.ResourceText(R.string.transfer_alarm_setting_notification_permission_title),
      positiveButtonRes = R.string.ok
    ).run {
      receiver.emitEvent(EvtaTecSettingViewModel.Event.ShowDialog(this))
    }
  }
}

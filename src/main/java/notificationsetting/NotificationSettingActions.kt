package notificationsetting

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.lanretix.naviwalkplus.R

/** The top bar's save button of the notification setting screen, white on the bar as its title; disabled until the settings are loaded. */
@Composable
fun RowScope.SaveAction(enabled: Boolean, onClick: () -> Unit) {
    TextButton(onClick = onClick, enabled = enabled, colors = ButtonDefaults.textButtonColors(contentColor = colorResource(R.color.white))) {
        Text(text = stringResource(R.string.setting_packet_dialog_button_save))
    }
}

/** The label of the button that opens the editing of the notified stations. */
@Composable
fun EditStationButtonLabel() {
    Text(text = stringResource(R.string.my_station_edit_text), color = colorResource(R.color.primary_text))
}

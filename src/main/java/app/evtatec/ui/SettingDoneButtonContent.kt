/*
 * Shows the area setting done button through AreaSettingButton, with onClickButton as its click
 * handler.
 */
package app.evtatec.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lanretix.naviwalkplus.route.evtatec.areasetting.AreaSettingButton

@Composable
fun SettingDoneButtonContent(
    modifier: Modifier,
    onClickButton: () -> Unit
) {
    AreaSettingButton(
        modifier = modifier,
        onClick = onClickButton
    )
}

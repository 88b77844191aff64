/*
 * Draws the go-home settings screen as a scaffold with a toolbar over a scrolling list: a header,
 * two tappable rows for home registration and commuter pass, a second header, a bus switch and a
 * closing description. Row subtitles and the switch state come from the ui model, and each tap or
 * toggle goes straight to the matching callback with no local state, so the caller must supply a
 * new model for a change to show.
 */
package app.gohome

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.compose.InfoRow
import app.compose.SwitchRow
import androidx.compose.ui.res.stringResource
import app.style.ColorValue
import app.route.defaults.CommuterPassRegisterStatus
import app.style.TextValue
import app.toolbar.ToolbarUiModel
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse
import com.lanretix.naviwalkplus.R

/**
 * Nullable model fields mean the status is not known yet: such rows show no subtitle, and the bus
 * switch is disabled.
 */
@Composable
internal fun ListScreen(
    uiModel: GoHomeSettingUiModel,
    toolbarUiModel: ToolbarUiModel,
    onUseBusCheckChange: (Boolean) -> Unit,
    onHomeRegisterItemClick: () -> Unit,
    onCommuterPassItemClick: () -> Unit,
    onNavigationIconClick: () -> Unit,
) {
    // The Scaffold's inner padding keeps the list below the top bar, and the bottom system-bar
    // inset is added as content padding, so the last row can scroll clear of the navigation bar.
    Scaffold(
        topBar = { GoHomeSettingContent(toolbarUiModel, onNavigationIconClick)(currentComposer, 0) },
        backgroundColor = colorResource(id = R.color.colorWhite),
    ) { paddingValues: PaddingValues ->
        LazyColumn(
            modifier = Modifier.padding(paddingValues),
            contentPadding = WindowInsets.systemBars.only(sides = WindowInsetsSides.Bottom).asPaddingValues(),
        ) {
            item(content = ListItemComposables.sectionTitleOne)

            item {
                InfoRow(
                    mainText = TextValue.ResourceText(R.string.gohome_list_item_home_register),
                    subText = when (uiModel.homeOfficeConfirmResponse) {
                        is HomeOfficeConfirmResponse.NotRegistered -> TextValue.ResourceText(R.string.gohome_list_item_home_register_description_not_registered)
                        is HomeOfficeConfirmResponse.Registered -> TextValue.ResourceText(R.string.gohome_list_item_home_register_description_registered)
                        // A null response, for example before loading finishes, gives the row no
                        // subtitle instead of a registration status.
                        null -> null
                    },
                    image = DrawableValue.ResourceWithTint(
                        resId = R.drawable.ic_home_icon,
                        tintColor = ColorValue.ResourceColor(R.color.colorGrayDark),
                    ),
                    onClick = { onHomeRegisterItemClick() },
                )
            }

            item {
                InfoRow(
                    mainText = TextValue.ResourceText(R.string.gohome_list_item_commute_pass_register),
                    subText = when (uiModel.commuterPassRegisterStatus) {
                        CommuterPassRegisterStatus.REGISTERED -> TextValue.ResourceText(R.string.gohome_list_item_commute_pass_register_description_registered)
                        CommuterPassRegisterStatus.UNREGISTERED -> TextValue.ResourceText(R.string.gohome_list_item_commute_pass_register_description_not_registered)
                        // Same null rule as the home row above.
                        null -> null
                    },
                    image = DrawableValue.ResourceWithTint(
                        resId = R.drawable.commute_pass_icon,
                        tintColor = ColorValue.ResourceColor(R.color.colorGrayDark),
                    ),
                    onClick = { onCommuterPassItemClick() },
                )
            }

            // Starts the second group, which holds only the bus switch.
            item(content = ListItemComposables.sectionTitleTwo)

            item {
                // Both enabled and checked come from shouldUseBus: null gives a disabled,
                // unchecked switch, and true or false enables it in that state. A toggle only
                // reports the new value, so checked stays as it was until the model changes.
                SwitchRow(
                    mainText = TextValue.ResourceText(R.string.gohome_list_item_bus_check),
                    enabled = uiModel.shouldUseBus != null,
                    checked = uiModel.shouldUseBus ?: false,
                    subText = TextValue.ResourceText(R.string.gohome_list_item_bus_check_description),
                    contentDescription = stringResource(R.string.gohome_list_item_bus_check),
                    icon = DrawableValue.ResourceWithTint(
                        resId = R.drawable.height_icon,
                        tintColor = ColorValue.ResourceColor(R.color.colorPurple),
                    ),
                    onCheckedChange = { onUseBusCheckChange(it) },
                )
            }

            item(content = ListItemComposables.descriptionText)
        }
    }
}

package evtatec.ui

import alarm.AlarmOption
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun ColumnScope.DropdownMenuContent(
    poi: MapPreset,
    onSettingAlarm: (poi: MapPreset, interval: AlarmOption) -> Unit,
    isDropDownExpanded: MutableState<Boolean>
) {
    // Adds one item per entry in intervalOptions. Choosing an item reports it with this poi, then
    // closes the menu through the shared expanded state.
    intervalOptions.forEach { interval ->
        DropdownMenuItem(
            onClick = {
                onSettingAlarm(poi, interval)
                isDropDownExpanded.value = false
            },
        ) {
            Text(text = interval.formatInterval())
        }
    }
}

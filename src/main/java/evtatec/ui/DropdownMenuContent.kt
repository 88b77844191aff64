/*
 * Adds one dropdown item for each entry in intervalOptions, labelled by formatInterval. Choosing
 * an item reports the POI and its interval, which may be null, and then closes the menu by
 * clearing the shared expanded state.
 */
package evtatec.ui

import kotlin.time.Duration
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun ColumnScope.DropdownMenuContent(
    poi: EvtaTecSettingPoiUiModel,
    onSettingAlarm: (poi: EvtaTecSettingPoiUiModel, interval: Duration?) -> Unit,
    isDropDownExpanded: MutableState<Boolean>
) {
    intervalOptions.forEach { interval ->
        DropdownMenuItem(
            onClick = {
                onSettingAlarm(poi, interval)
                isDropDownExpanded.value = false
            },
        ) {
            Text(text = formatInterval(interval))
        }
    }
}

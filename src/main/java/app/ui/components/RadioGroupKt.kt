/*
 * Shows a vertical list of radio rows built from pairs of a value and its label, highlights one
 * row and reports the value of a tapped row to the caller. The highlighted index is local state,
 * seeded from the value passed in and rebuilt whenever that value or the list changes. A tap
 * updates the index at once and then calls onClick.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.style.TextValue
import com.lanretix.naviwalkplus.R

@Composable
fun RadioGroup(
    modifier: Modifier,
    list: ArrayList<Pair<Any?, TextValue>>,
    selected: Any?,
    onClick: (Any?) -> Unit
) {
    val selectedIndex =
        remember(list, selected) {
            // Lookup reruns when selected or list changes, so the highlight follows the parent.
            // Duplicate keys match the first one.
            val index = list.map { it.first }.indexOf(selected)
            mutableStateOf(
                if (index == -1) {
                    // A selected value not found in the list falls back to the first row; for
                    // example, selected = null with no null key highlights index 0.
                    0
                } else {
                    index
                }
            )
        }

    Column(
        modifier = modifier.selectableGroup(),
        verticalArrangement = Arrangement.Top
    ) {
        list.forEachIndexed { index, (first, second) ->
            Row(
                modifier = Modifier
                    .clickable {
                        // Setting local state before the callback moves the highlight right away,
                        // even if the parent keeps passing the same selected value.
                        selectedIndex.value = index
                        onClick(first)
                    }
                    .padding(vertical = 8.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The button has no click handler of its own, so the clickable row is the only tap
                // target and the button just mirrors the state.
                RadioButton(
                    selected = index == selectedIndex.value,
                    onClick = null,
                    colors =
                        RadioButtonDefaults.colors(
                            selectedColor = colorResource(id = R.color.pink_100)
                        )
                )

                Text(
                    text = second.resolve(LocalContext.current),
                    modifier =
                        Modifier
                            .padding(start = 8.dp),
                    color = colorResource(id = R.color.black_200),
                    fontSize = 16.sp
                )
            }
        }
    }
}

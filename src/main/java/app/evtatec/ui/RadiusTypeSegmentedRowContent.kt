/*
 * Adds one segmented button for each radius type to a single-choice row, and each button reports
 * its own radius through onSelectRadius when clicked.
 */
package app.evtatec.ui

import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composable
import app.ui.components.AppColors
import com.lanretix.naviwalkplus.route.evtatec.areasetting.RadiusType

@Composable
fun SingleChoiceSegmentedButtonRowScope.RadiusTypeSegmentedRowContent(
    radiusTypes: List<RadiusType>,
    selectedRadiusType: RadiusType,
    onSelectRadius: (RadiusType) -> Unit
) {
    // A button shows as selected when its list index equals the selected type's ordinal, so the
    // list must be in declaration order, as RadiusType.entries is. For example, a selected type
    // with ordinal 1 highlights the second button. itemShape takes the index and list size so that
    // each button gets the shape for its place in the row.
    radiusTypes.forEachIndexed { index, radius ->
        SegmentedButton(
            shape = SegmentedButtonDefaults.itemShape(index, radiusTypes.size),
            colors = SegmentedButtonDefaults.colors(
                activeContainerColor = AppColors.colorShadow,
                inactiveContainerColor = AppColors.colorSurfaceLight
            ),
            onClick = { onSelectRadius(radius) },
            selected = index == selectedRadiusType.ordinal
        ) {
            LoadSegmentLabel(radiusType = radius)
        }
    }
}

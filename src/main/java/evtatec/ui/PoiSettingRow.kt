/*
 * Draws a tappable, indented settings row with a label, the given distance and its unit, and a
 * trailing chevron. The whole column, divider included, is the click target, so a tap anywhere
 * calls onClick. As an extension on AnimatedVisibilityScope, it can only be called inside
 * animated-visibility content.
 */
package evtatec.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.format.DistanceFormatter.formatDistance
import app.style.TextValue
import app.ui.components.AppColors
import com.lanretix.naviwalkplus.R

/**
 * Displays the distance setting row.
 *
 * @param onClick The action when this row is clicked
 * @param distance Distance to be displayed
 */
@Composable
fun AnimatedVisibilityScope.PoiSettingRow(
    onClick: () -> Unit,
    distance: Int
) {
    // Padding is applied after clickable, so the 32 dp indent stays inside the tap area and also
    // shortens the divider.
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The divider comes first so it separates this row from whatever is drawn above it.
        Divider()
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 lets the label take all spare width, which pushes the number, unit and
            // chevron to the end.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.transfer_alarm_dialog_distance),
                color = AppColors.colorPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )

            // The number and the smaller unit label align on their text baseline rather than on
            // the vertical center, so the mixed font sizes line up.
            Text(
                modifier = Modifier.alignByBaseline(),
                text = formatDistance(distance, false),
                color = AppColors.colorRed,
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
            )

            // Unit label: meters below 1000, kilometers otherwise
            Text(
                modifier = Modifier.alignByBaseline(),
                text = (if (distance < 1000) TextValue.resource(R.string.dist_unit_m) else TextValue.resource(R.string.dist_unit_km))
                    .resolve(LocalContext.current),
                color = AppColors.colorRed,
                fontSize = 12.sp,
            )

            // A null content description marks the chevron as decorative for accessibility
            // services.
            Icon(
                imageVector = Icons.Outlined.ChevronRight,
                contentDescription = null,
            )
        }
    }
}

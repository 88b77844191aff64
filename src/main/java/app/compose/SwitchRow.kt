/*
 * Draws a settings row made of an optional tinted icon, a main label with an optional second line,
 * and a trailing switch. The whole row is the tap target. A tap reports the opposite of checked
 * through onCheckedChange, and the switch only shows the state, so the caller must pass the new
 * value back as checked before the toggle moves.
 */
package app.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import app.style.TextValue
import app.ui.components.AppColors
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.R

@Composable
fun SwitchRow(
    modifier: Modifier = Modifier,
    mainText: TextValue,
    enabled: Boolean,
    checked: Boolean,
    subText: TextValue? = null,
    icon: DrawableValue? = null,
    contentDescription: String,
    bold: Boolean = false,
    onCheckedChange: (Boolean) -> Unit,
) {
  val context = LocalContext.current
  // clickable comes before padding, so the touch area and ripple include the 16dp padding.
  Row(
      modifier = modifier
          .clickable(enabled = enabled) {
            // With checked true, a tap passes false. Nothing on screen changes until the caller
            // recomposes with the new checked value.
            onCheckedChange(!checked)
          }
          .padding(16.dp)
          .fillMaxWidth(),
      verticalAlignment = Alignment.CenterVertically
  ) {
    if (icon != null) {
      Icon(
          bitmap = icon.resolveDrawable(context)!!.toBitmap().asImageBitmap(),
          modifier = Modifier.padding(end = 16.dp),
          contentDescription = null,
          tint = icon.resolveColor(context),
      )
    }
    // weight(1f) gives the text column all the width the icon and switch leave over. This keeps
    // the switch at the end while long text wraps.
    Column(
        modifier = Modifier
            .weight(1f)
            .padding(end = 8.dp)
    ) {
      Text(
          text = mainText.resolve(context),
          fontSize = 16.sp,
          color = colorResource(R.color.md_theme_onSurface),
          fontWeight = if (bold) FontWeight.Bold else null,
      )
      if (subText != null) {
        Text(
            text = subText.resolve(context),
            modifier = Modifier.padding(top = 4.dp),
            fontSize = 14.sp,
            color = colorResource(R.color.md_theme_onSurfaceVariant),
        )
      }
    }
    // With onCheckedChange null the switch is not toggleable by itself. Taps reach the row's
    // clickable instead, so each tap is reported once.
    Switch(
        checked = checked,
        onCheckedChange = null,
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = AppColors.colorRed,
        ),
    )
  }
}

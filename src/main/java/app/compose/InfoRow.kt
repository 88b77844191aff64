/*
 * Draws one full-width list row: an optional tinted icon on the left, then a column with an
 * optional main line and an optional smaller secondary line below it. Each TextValue and
 * DrawableValue is resolved against the current Android context during composition, and text
 * colors come from app color resources. The row reacts to taps only when a click callback is
 * supplied; otherwise it keeps the same layout and padding as a static row.
 */
package app.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import app.style.TextValue
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.R

@Composable
fun InfoRow(
    mainText: TextValue?,
    subText: TextValue? = null,
    image: DrawableValue? = null,
    contentDescription: String? = null,
    bold: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // Passing enabled false when onClick is null stops the row from responding to taps or showing
    // a ripple. The wrapper lambda is remembered with onClick as its key, so a new one is made
    // only when the callback itself changes.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                enabled = onClick != null,
                onClick = remember(onClick) {
                    { onClick?.invoke() }
                }
            )
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        if (image != null) {
            // The drawable must resolve to a non-null value, because the double-bang throws
            // otherwise. It is turned into a bitmap and tinted with the color resolved from the
            // same DrawableValue.
            Icon(
                bitmap = image.resolveDrawable(LocalContext.current)!!.toBitmap().asImageBitmap(),
                contentDescription = contentDescription,
                modifier = Modifier.padding(end = 16.dp),
                tint = image.resolveColor(LocalContext.current)
            )
        }

        Column {
            if (mainText != null) {
                Text(
                    text = mainText.resolve(LocalContext.current),
                    color = colorResource(R.color.primary_text),
                    fontSize = 16.sp,
                    fontWeight = if (bold) {
                        FontWeight.Bold
                    } else {
                        null
                    }
                )
            }
            // The secondary line is 4dp below the main line and uses a different color resource
            // and a smaller size.
            if (subText != null) {
                Text(
                    text = subText.resolve(LocalContext.current),
                    modifier = Modifier.padding(top = 4.dp),
                    color = colorResource(R.color.main_text),
                    fontSize = 14.sp,
                )
            }
        }
    }
}

/*
 * Shows a single bold 16sp title from resource-backed text, filling the width with 16dp padding on
 * every side. The caller's modifier comes first in the chain, so any size or spacing it sets is
 * applied before the full width and padding added here.
 */
package app.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.style.TextValue
import com.lanretix.naviwalkplus.R

@Composable
fun TitleRow(title: TextValue.ResourceText, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Unlike the main line in InfoRow, this text is always bold and accepts only ResourceText.
        Text(
            text = title.resolve(LocalContext.current),
            color = colorResource(R.color.primary_text),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

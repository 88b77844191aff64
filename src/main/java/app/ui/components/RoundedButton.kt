/*
 * Draws a full-width, pill-shaped Material button whose label is a resource text resolved against
 * the current context, with colours taken from the app's colour resources.
 */
package app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.style.TextValue
import com.lanretix.naviwalkplus.R

/**
 * When enabled is false, Button ignores clicks and switches to its disabled colours.
 */
@Composable
fun RoundedButton(
    modifier: Modifier,
    buttonText: TextValue.ResourceText,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // A 100.dp corner radius is more than half of any usual button height, so both ends come out
    // fully round.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth(),
        enabled = enabled,
        shape = RoundedCornerShape(100.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.light_primary),
            contentColor = colorResource(id = R.color.colorRed)
        ),
        content = {
            val context = LocalContext.current
            Text(
                buttonText.resolve(context),
                modifier = Modifier.padding(4.dp),
                fontSize = 16.sp
            )
        }
    )
}

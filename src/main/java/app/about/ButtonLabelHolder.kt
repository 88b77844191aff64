/*
 * Holds one shared label lambda for the About screen's OK button, which shows the common OK string
 * in the cg13 colour.
 */
package app.about

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.lanretix.naviwalkplus.R

internal object ButtonLabelHolder {
    val buttonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.fc_common_button_ok),
            color = colorResource(id = R.color.cg13),
        )
    }
}

/*
 * Renders the toolbar model's title as one line of text inside a caller-supplied row, and cuts it
 * off with an ellipsis when it is too long.
 */
package app.ui.components

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import app.toolbar.ToolbarUiModel
import com.lanretix.naviwalkplus.R

class EllipsizedTitleText(
    val uiModel: ToolbarUiModel,
    val context: Context,
    val rowScope: RowScope
) {

    @Composable
    operator fun invoke() = with(rowScope) {
        val text = uiModel.title.resolve(context)

        androidx.compose.material.Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.black_200),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

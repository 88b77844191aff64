/*
 * Holds a TextValue label and a Context and exposes them as a RowScope extension composable, so an
 * instance can be invoked as a button's row content. The label is drawn in the route candidate
 * default colour.
 */
package app.addresslist.ui

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import app.style.TextValue
import com.lanretix.naviwalkplus.R

class TextButtonLabel(
    private val label: TextValue,
    private val context: Context,
) {
    @Composable
    operator fun RowScope.invoke() {
        // The label is resolved with the context passed to the constructor, not with LocalContext.
        Text(
            text = label.resolve(context),
            color = colorResource(id = R.color.route_candidate_item_default)
        )
    }
}

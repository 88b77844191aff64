/*
 * Wraps caller content in a row that fills the available height, packs its children against the
 * end edge and centers them vertically; invoking the object emits the row.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class EndAlignedRowContent(val content: @Composable RowScope.() -> Unit) {

    @Composable
    operator fun invoke() = Row(
        modifier = Modifier.fillMaxHeight(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )

}

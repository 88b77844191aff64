/*
 * Pairs an optional composable text supplier with an optional click handler for one cell.
 */
package app.calendar.ui

import androidx.compose.runtime.Composable

data class EditableCellUiModel(
    val text: (@Composable () -> String)?,
    val clickAction: (() -> Unit)?,
) {
    companion object
}
